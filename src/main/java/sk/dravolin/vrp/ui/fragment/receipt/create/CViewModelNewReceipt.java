/*
 * Holds the state of a receipt being composed across several screens and turns it into a
 * submission request. Items live in three collections that must stay consistent. The items list
 * holds every line with the newest first. The eanItems list holds only lines added by scanning,
 * and itemsByCode maps a service code to its grid line so a repeated tap raises the quantity
 * instead of adding a row. Most mutators post true to changeSignal so observers can redraw.
 * submitReceipt then derives the total and any expense payment from items and picks the repository
 * call by receipt kind.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.InputFilter;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.ESellerIdType;
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;
import sk.pelrira.crp.client.model.enumerates.ECustomerIdType;
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;
import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.pelrira.crp.client.responses.dto.CChitLongDto;
import sk.pelrira.crp.client.responses.dto.CCustomerDto;
import sk.pelrira.crp.client.responses.dto.CPaymentDto;
import sk.pelrira.crp.client.responses.dto.CReceiptItemListDtoV4;
import sk.pelrira.crp.client.responses.dto.CReceiptWithDkpDtoV4;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CValidReceiptItemDtoV4;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.dravolin.vrp.core.common.receipt.ReceiptItem;
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind;
import sk.dravolin.vrp.service.filter.ServiceSortType;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.CategoryRepository;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.SettingsRepository;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.viewmodel.VatViewModel;
import sk.dravolin.vrp.integration.model.CServiceFilterCriteria;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.ReceiptUtils;
import sk.dravolin.vrp.filter.DecimalInputFilter;
import sk.dravolin.vrp.filter.RegexInputFilter;

/**
 * View model containing receipt items data.
 */
public class CViewModelNewReceipt extends AndroidViewModel {

    /**
     * Injected collaborators; the view model only delegates to them and keeps no copies of their
     * data apart from what it passes through.
     */
    private final SettingsRepository sessionRepository;
    private final ReceiptRepository receiptRepository;
    private final ServiceRepository serviceRepository;
    private final CashRegisterViewModel cashRegisterRepository;
    private final CategoryRepository categoryRepository;
    private final VatViewModel vatRateRepository;
    private final ClientInitViewModel patternProvider;

    /**
     * Posted with true after most item mutations; observers react to the event, and the value
     * itself carries no meaning.
     */
    private MutableLiveData<Boolean> changeSignal = new MutableLiveData<>();

    private CCustomerDto customer;
    private String comment;
    /**
     * Defaults to VALID; addRefundItem and fetchReceipt behave differently once this is set to
     * REFUND or CORRECTION.
     */
    private ReceiptItemKind receiptType = ReceiptItemKind.VALID;
    /**
     * When non-null, services are loaded by the chit's issue date and isSubmittable returns false.
     */
    private CChitLongDto chit;
    /**
     * Supplies a fallback reference receipt id for refund and correction lines in
     * addItemToFragment.
     */
    private CReceiptWithDkpDtoV4 referenceReceipt;

    /**
     * Master list of receipt lines with the newest at index 0; the total is computed from this
     * list alone.
     */
    private List<ReceiptItem> items;
    /**
     * Subset of items added through the EAN screen, also newest first; removeItem indexes into
     * this list, so every element here must also be in items.
     */
    private List<ReceiptItem> eanItems;
    /**
     * Service code to line for grid-added items; insertion order is kept by LinkedHashMap.
     */
    private LinkedHashMap<String, ReceiptItem> itemsByCode;

    public CViewModelNewReceipt(Application application,
            SettingsRepository sessionRepository,
            ReceiptRepository receiptRepository,
            ServiceRepository serviceRepository,
            CashRegisterViewModel cashRegisterRepository,
            CategoryRepository categoryRepository,
            VatViewModel vatRateRepository,
            ClientInitViewModel patternProvider) {
        super(application);

        this.sessionRepository = sessionRepository;
        this.receiptRepository = receiptRepository;
        this.serviceRepository = serviceRepository;
        this.cashRegisterRepository = cashRegisterRepository;
        this.categoryRepository = categoryRepository;
        this.vatRateRepository = vatRateRepository;
        this.patternProvider = patternProvider;

        this.items = new ArrayList<>();
        this.itemsByCode = new LinkedHashMap<>();
        this.eanItems = new ArrayList<>();
    }

    /**
     * Builds a line from a service; REFUND and CORRECTION negate the unit price, so a service
     * priced 10.00 becomes -10.00, and a null quantity defaults to 1.
     */
    private ReceiptItem buildItem(CServiceDTO service, EReceiptItemTypeDto type, BigDecimal quantity, String voucherNumber,
            ESellerIdType sellerIdType, String sellerId, String sellerInfo) {

        CValidReceiptItemDtoV4 dto = new CValidReceiptItemDtoV4();
        dto.setReceiptItemName(service.getName());
        dto.setServiceCode(service.getCode());

        BigDecimal price = service.getPriceWithVat();
        if (type == EReceiptItemTypeDto.REFUND) {
            price = price.negate();
        } else if (type == EReceiptItemTypeDto.CORRECTION) {
            price = price.negate();
        }
        dto.setPriceWithVat(price);

        dto.setVatRate(service.getVat().getVatRate());
        dto.setSpecialRegulation(service.getSpecialRegulation());
        dto.setVoucherNumber(voucherNumber);

        // A null quantity becomes 1 so that later quantity arithmetic and total calculation do not
        // receive null.
        if (quantity == null) {
            quantity = BigDecimal.ONE;
        }
        dto.setQuantity(quantity);
        dto.setType(type);

        dto.setSellerIdType(sellerIdType);
        dto.setSellerId(sellerId);
        dto.setSellerInfo(sellerInfo);

        return new ReceiptItem(service, dto);
    }

    /**
     * Matches the argument against each item's uuid, not its service code, with a linear scan, and
     * returns null when nothing matches.
     */
    private ReceiptItem findItem(String code) {
        for (ReceiptItem item : items) {
            if (TextUtils.equals(item.getUuid(), code)) {
                return item;
            }
        }
        return null;
    }

    public LiveData<StatusResource> observeVatLoading() {
        return vatRateRepository.fetchVatRates();
    }

    public void clearEanItems() {
        eanItems.clear();
    }

    public void clearItemsByCode() {
        itemsByCode.clear();
    }

    /**
     * Clears the receipts cached in the repository, so getReceipts no longer returns earlier
     * results.
     */
    public void refreshReceiptState() {
        receiptRepository.clearDkpReceipts();
    }

    /**
     * Method that checks if current receipt can be submitted.
     *  - amount is positive
     *  - cash register has payments enabled or is in foreign currency
     *  - no chit is attached
     *
     * @return true if current receipt can be submitted, false otherwise
     */
    public boolean isSubmittable() {
        // The total is read once and reused, because getTotalAmount recomputes it from every item
        // on each call. A total of 0 or less, for example a refund-only receipt of -3.00, makes
        // the last condition false.
        BigDecimal totalAmount = getTotalAmount();
        return getCashRegister() != null
                && totalAmount != null
                && (getCashRegister().getForeignCurrency() || getCashRegister().getPaymentTypes())
                && !hasChit()
                && ((BigDecimal.ZERO.compareTo(totalAmount) < 0));
    }

    /**
     * The kind passed in chooses the repository call; the receiptType field is not consulted here.
     * The VAT-payer flag is taken from the register's organization and is null when either is
     * missing.
     */
    LiveData<Resource<Long>> submitReceipt(String formattedDate, ReceiptItemKind type) {
        CCashRegisterDashboardDtoV2 register = cashRegisterRepository.getCashRegister2();

        final BigDecimal totalAmount = getTotalAmount();
        List<CPaymentDto> payments = null;
        // Only a negative total gets an explicit payment list. For -12.50 that is one expense
        // payment of -12.50 in the default currency from system params; a zero or positive total
        // sends null payments.
        if (BigDecimal.ZERO.compareTo(totalAmount) > 0) {
            // Jedná sa o vrubový doklad (storno, dobropis, ...)
            payments = new ArrayList<>(1);
            payments.add(ReceiptUtils.createExpensePayment(totalAmount,
                    AppUtils.getDefaultCurrency(sessionRepository.getSystemParams())));
        }

        // VALID, REFUND and CORRECTION share one path, which also sends chit and customer. INVALID
        // omits both, and any other kind throws.
        switch (type) {
            case VALID:
            case REFUND:
            case CORRECTION:
                return receiptRepository.createValidReceipt(totalAmount,
                        register != null && register.getOrganization() != null ? register.getOrganization().getVatPayer() : null,
                        items, payments, formattedDate, chit, customer);

            case INVALID:
                return receiptRepository.createInvalidReceipt(totalAmount,
                        register != null && register.getOrganization() != null ? register.getOrganization().getVatPayer() : null,
                        items, payments, formattedDate);

            default:
                throw new IllegalStateException(String.format("Unexpected receipt type [%s] in [CViewModelNewReceipt].", type));
        }
    }

    /**
     * Loads the items of the given receipt.
     * @param issueDate - date of receipt issuing
     * @param sellerId - ICO of the receipt seller
     * @param receiptNumber - the desired receipt id
     */
    public LiveData<StatusResource> fetchReceipt(DateTime issueDate, String sellerId, Long receiptNumber) {
        // The last argument is true only while the receipt kind is CORRECTION, so a REFUND or
        // VALID receipt loads items with false.
        return receiptRepository.loadReceiptItems(issueDate, sellerId, receiptNumber,
                receiptType == ReceiptItemKind.CORRECTION);
    }

    /**
     * Builds an empty criteria object sorted by name ascending. Without a chit it uses
     * filterServices with an extra true flag; with a chit it uses the date-based variant.
     */
    List<CServiceDTO> loadServices(Boolean forceRefresh) {
        final ServiceSortType sortType = ServiceSortType.NAME_ASC;
        CServiceFilterCriteria criteria = new CServiceFilterCriteria();
        if (!hasChit()) {
            return serviceRepository.filterServices(sortType, criteria, forceRefresh, true);
        } else {
            return serviceRepository.filterServicesByDate(sortType, criteria, forceRefresh);
        }
    }

    CServiceDTO findService(String ean) {
        // Uses the cached service list (forceRefresh false) and then searches it by EAN, so a
        // service not yet loaded is not found.
        List<CServiceDTO> services = loadServices(false);
        return serviceRepository.findServiceByEan(services, ean);
    }

    /**
     * Creates a ReceiptItem object from a CReceiptItemListDtoV4.
     * @param receiptItemDto - the content of the desired receipt item
     * @param type - the EReceiptItemTypeDto of the new item
     * @return ReceiptItem object
     */
    public ReceiptItem fromReceiptItem(CReceiptItemListDtoV4 receiptItemDto,
            EReceiptItemTypeDto type) {
        CVatWithIdDto vat = new CVatWithIdDto();
        vat.setVatRate(receiptItemDto.getVatRate());

        CServiceDTO newService = new CServiceDTO();
        newService.setName(receiptItemDto.getItemName());
        newService.setVat(vat);
        newService.setSpecialRegulation(receiptItemDto.getSpecialRegulation());

        newService.setPriceWithVat(receiptItemDto.getUnitPriceWithVat());
        newService.setPrice(ReceiptUtils.getAmountWithoutVat(newService.getPriceWithVat(), newService.getVat()));

        // A refunded line always gets quantity 1, while other types keep the original quantity;
        // for unit price 5.00 and quantity 3, REFUND yields one line at -5.00.
        BigDecimal quantity = type == EReceiptItemTypeDto.REFUND ? BigDecimal.ONE : receiptItemDto.getQuantity();

        return buildItem(newService, type, quantity, receiptItemDto.getVoucherNumber(),
                receiptItemDto.getSellerIdType(), receiptItemDto.getSellerId(), receiptItemDto.getSellerInfo());
    }

    /**
     * The index refers to eanItems, not items. The removed EAN line is also removed from items by
     * identity, and an index outside eanItems throws IndexOutOfBoundsException.
     */
    void removeItem(int index) {
        items.remove(eanItems.remove(index));
        changeSignal.setValue(true);
    }

    /**
     * The line type comes from receiptType, and any kind other than REFUND or CORRECTION throws
     * before anything is built. The line goes to the front of items only, not to eanItems or
     * itemsByCode, and no change signal is posted.
     */
    public void addRefundItem(String itemName,
            BigDecimal quantity,
            BigDecimal itemPriceWithVat,
            CVatWithIdDto itemVat,
            String referenceReceiptId,
            CorrectionType correctionTypeState,
            ESpecialRegulation specialRegulation,
            ESellerIdType sellerIdType,
            String sellerId,
            String sellerInfo) {
        CServiceDTO serviceDTO = new CServiceDTO();
        serviceDTO.setName(itemName);
        serviceDTO.setVat(itemVat);

        final EReceiptItemTypeDto type;
        switch (receiptType) {
            case REFUND:
                type = EReceiptItemTypeDto.REFUND;
                break;
            case CORRECTION:
                type = EReceiptItemTypeDto.CORRECTION;
                break;
            default:
                throw new IllegalStateException("Incorrect receipt type. Only REFUND or CORRECTION is allowed here: " + receiptType.name());
        }

        CValidReceiptItemDtoV4 dto = new CValidReceiptItemDtoV4();
        dto.setType(type);
        dto.setReceiptItemName(itemName);
        dto.setDiscount(BigDecimal.ZERO);
        dto.setQuantity(quantity);
        // REFUND always negates the price; CORRECTION negates only for NEGATIVE, so 4.50 becomes
        // -4.50 for NEGATIVE and stays 4.50 otherwise.
        dto.setPriceWithVat(type == EReceiptItemTypeDto.REFUND
                ? itemPriceWithVat.negate()
                : correctionTypeState == CorrectionType.NEGATIVE
                        ? itemPriceWithVat.negate()
                        : itemPriceWithVat
        );
        dto.setVatRate(itemVat.getVatRate());
        dto.setReferenceReceiptId(referenceReceiptId);
        dto.setSpecialRegulation(specialRegulation);
        dto.setSellerIdType(sellerIdType);
        dto.setSellerId(sellerId);
        dto.setSellerInfo(sellerInfo);

        // Unlike buildItem, this passes a third constructor argument of true to ReceiptItem.
        ReceiptItem item = new ReceiptItem(serviceDTO, dto, true);

        items.add(0, item);
    }

    /**
     * Inserts the given items at the start of the items list.
     * @param refundItems - the ReceiptItem objects to insert
     */
    public void prependItems(List<ReceiptItem> refundItems) {
        // The given list keeps its own order at the front of items. These lines are not indexed in
        // eanItems or itemsByCode, and no change signal is posted.
        items.addAll(0, refundItems);
    }

    public void setCustomer(ECustomerIdType idType, String customerId) {
        // A null or empty id clears the customer, so the next VALID, REFUND or CORRECTION
        // submission sends no customer.
        if (customerId == null || customerId.isEmpty()) {
            this.customer = null;
        } else {
            this.customer = new CCustomerDto();
            customer.setIdType(idType);
            customer.setId(customerId);
        }
    }

    public void setChit(CChitLongDto chit) {
        this.chit = chit;
    }

    public void setReferenceReceipt(CReceiptWithDkpDtoV4 referenceReceipt) {
        this.referenceReceipt = referenceReceipt;
    }

    /**
     * Always adds a new row with quantity 1, even when the same service is already present, and
     * does not index it by code or EAN.
     */
    void addServiceItem(CServiceDTO serviceDTO) {
        ReceiptItem item = createServiceItem(serviceDTO);
        items.add(0, item);
        changeSignal.setValue(true);
    }

    /**
     * Does nothing unless the quantity is above zero. Fields are copied into a fresh DTO, so later
     * changes to the caller's DTO do not alter the stored line.
     */
    public void addItemToFragment(CServiceDTO serviceDTO, CValidReceiptItemDtoV4 dto,
            String fragmentTag) {
        if (dto.getQuantity().compareTo(BigDecimal.ZERO) > 0) {
            CValidReceiptItemDtoV4 newDto = new CValidReceiptItemDtoV4();

            newDto.setReceiptItemName(dto.getReceiptItemName());
            newDto.setServiceCode(dto.getServiceCode());

            newDto.setVatRate(dto.getVatRate());
            newDto.setPriceWithVat(dto.getPriceWithVat());
            newDto.setQuantity(dto.getQuantity());
            newDto.setDiscount(dto.getDiscount());
            newDto.setType(dto.getType());
            newDto.setVoucherNumber(dto.getVoucherNumber());
            newDto.setSpecialRegulation(dto.getSpecialRegulation());
            newDto.setSellerIdType(dto.getSellerIdType());
            newDto.setSellerId(dto.getSellerId());
            newDto.setSellerInfo(dto.getSellerInfo());

            // For refund and correction lines the DTO's own reference id wins; if it is empty, the
            // id of referenceReceipt is used; if both are empty, none is set.
            if (newDto.getType() == EReceiptItemTypeDto.REFUND || newDto.getType() == EReceiptItemTypeDto.CORRECTION) {
                if (!TextUtils.isEmpty(dto.getReferenceReceiptId())) {
                    newDto.setReferenceReceiptId(dto.getReferenceReceiptId());
                } else if (referenceReceipt != null && !TextUtils.isEmpty(referenceReceipt.getReceiptId())) {
                    newDto.setReferenceReceiptId(referenceReceipt.getReceiptId());
                }
            }

            final ReceiptItem item = new ReceiptItem(serviceDTO, newDto);

            // The tag decides which indexes receive the line: the grid also maps it by service
            // code, replacing any previous mapping for that code, and EAN also records it in
            // eanItems. An unknown tag throws after the DTO is built, before anything is added.
            switch (fragmentTag) {
                case "CFragmentNewReceiptGrid":
                    items.add(0, item);
                    itemsByCode.put(serviceDTO.getCode(), item);
                    break;
                case "CFragmentNewReceiptEan":
                    items.add(0, item);
                    eanItems.add(0, item);
                    break;
                case "CFragmentNewReceiptList":
                case "CFragmentNewReceiptOverview":
                case "CFragmentRefundOrCorrectionItemsList":
                    items.add(0, item);
                    break;
                default:
                    throw new IllegalStateException("Unexpected fragment TAG in [CViewModelNewReceipt]: " + fragmentTag);
            }

            changeSignal.setValue(true);
        }
    }

    /**
     * The code argument is matched against item uuids. A positive quantity overwrites the line's
     * DTO in place, while zero or less removes the line from all indexes; either way the signal is
     * posted only when the line exists.
     */
    public void updateItem(CValidReceiptItemDtoV4 dto, String code) {
        ReceiptItem item = findItem(code);
        if (item != null) {
            if (dto.getQuantity().compareTo(BigDecimal.ZERO) > 0) {
                item.getReceiptItemDto().setPriceWithVat(dto.getPriceWithVat());
                item.getReceiptItemDto().setQuantity(dto.getQuantity());
                item.getReceiptItemDto().setDiscount(dto.getDiscount());
                item.getReceiptItemDto().setType(dto.getType());
                item.getReceiptItemDto().setVatRate(dto.getVatRate());
                item.getReceiptItemDto().setReceiptItemName(dto.getReceiptItemName());
                item.getReceiptItemDto().setVoucherNumber(dto.getVoucherNumber());
                item.getReceiptItemDto().setSpecialRegulation(dto.getSpecialRegulation());
                item.getReceiptItemDto().setSellerIdType(dto.getSellerIdType());
                item.getReceiptItemDto().setSellerId(dto.getSellerId());
                item.getReceiptItemDto().setSellerInfo(dto.getSellerInfo());
                // An empty reference id leaves the existing one in place instead of clearing it.
                if (!TextUtils.isEmpty(dto.getReferenceReceiptId())) {
                    item.getReceiptItemDto().setReferenceReceiptId(dto.getReferenceReceiptId());
                }
            } else {
                removeItemByCode(code);
            }
            changeSignal.setValue(true);
        }
    }

    public void setReceiptType(ReceiptItemKind receiptType) {
        this.receiptType = receiptType;
    }

    LiveData<StatusResource> observeCategories(Boolean forceRefresh) {
        return categoryRepository.loadCategories(forceRefresh);
    }

    public CCashRegisterDashboardDtoV2 getCashRegister() {
        return cashRegisterRepository.getCashRegister2();
    }

    /**
     * Creates an ordinary POSITIVE line with quantity 1 and no voucher or seller data.
     */
    public ReceiptItem createServiceItem(CServiceDTO serviceDTO) {
        return buildItem(serviceDTO, EReceiptItemTypeDto.POSITIVE, BigDecimal.ONE, null, null, null, null);
    }

    /**
     * Removes the first line whose uuid matches from all three collections. The break after
     * removal is needed because iterating on after changing items would throw
     * ConcurrentModificationException.
     */
    public void removeItemByCode(String code) {
        for (ReceiptItem item : items) {
            if (TextUtils.equals(item.getUuid(), code)) {
                items.remove(item);
                // The code mapping is removed by the line's service code.
                itemsByCode.remove(item.getService().getCode());
                eanItems.remove(item);
                break;
            }
        }
    }

    LiveData<StatusResource> observeServices(Boolean forceRefresh) {
        if (!hasChit()) {
            return serviceRepository.loadServices(forceRefresh);
        } else {
            // With a chit, services are loaded for the chit's issue date.
            return serviceRepository.loadServicesByDate(chit != null ? chit.getIssueDate() : null, forceRefresh);
        }
    }

    List<CCategoryDto> getCategories() {
        return categoryRepository.getCategories();
    }

    /**
     * Returns the grid line mapped to the service's code, or null for a null service or an
     * unmapped code.
     */
    ReceiptItem findItemByService(CServiceDTO item) {
        return item != null && itemsByCode.containsKey(item.getCode())
                ? itemsByCode.get(item.getCode())
                : null;
    }

    /**
     * Stores the value through AppUtils using the application context, and getFormattedTotal reads
     * it back from the same place.
     */
    public void setFormattedValue(String formattedValue) {
        AppUtils.setLastCreateReceiptFragment(getApplication(), formattedValue);
    }

    public CChitLongDto getChit() {
        return chit;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * A grid service already mapped by code only has its quantity raised by one, so three taps
     * give one line with quantity 3. An unmapped service gets a new line at the front with
     * quantity 1.
     */
    void addOrIncrementItem(CServiceDTO serviceDTO) {
        if (itemsByCode.containsKey(serviceDTO.getCode())) {
            BigDecimal count = itemsByCode.get(serviceDTO.getCode()).getReceiptItemDto().getQuantity();
            itemsByCode.get(serviceDTO.getCode()).getReceiptItemDto().setQuantity(count.add(BigDecimal.ONE));
        } else {
            ReceiptItem item = createServiceItem(serviceDTO);
            items.add(0, item);
            itemsByCode.put(serviceDTO.getCode(), item);
        }
        changeSignal.setValue(true);
    }

    public CCustomerDto getCustomer() {
        return customer;
    }

    /**
     * Each scan adds a separate line to the front of both lists; incrementFirstEanItem is the way
     * to add to the latest scan instead.
     */
    void addEanItem(CServiceDTO serviceDTO) {
        ReceiptItem item = createServiceItem(serviceDTO);
        items.add(0, item);
        eanItems.add(0, item);
        changeSignal.setValue(true);
    }

    public String getComment() {
        return comment;
    }

    List<ReceiptItem> getEanItems() {
        return eanItems;
    }

    /**
     * Each filter getter returns a new array on every call. A LengthFilter of 3 caps the field at
     * three characters.
     */
    public InputFilter[] getShortCodeFilters() {
        return new InputFilter[] { new InputFilter.LengthFilter(3) };
    }

    public InputFilter[] getAmountFilters() {
        return new InputFilter[] { new DecimalInputFilter(4, 7, false, false) };
    }

    public InputFilter[] getItemNameFilters() {
        // The allowed characters come from patternProvider, so the accepted input follows that
        // provider's setting.
        return new InputFilter[] { new RegexInputFilter(AppUtils.buildCharPattern(false, patternProvider.getAllowedChars()), 48, false) };
    }

    public InputFilter[] getReferenceIdFilters() {
        // Unlike the other text filters, reference ids are limited to ASCII letters and digits.
        return new InputFilter[] { new RegexInputFilter(AppUtils.buildCharPattern(false, "[a-zA-Z0-9]*"), 50, false) };
    }

    public InputFilter[] getPriceFilters() {
        return new InputFilter[] { new DecimalInputFilter(4, 7, false, false) };
    }

    public InputFilter[] getDigitFilters() {
        return new InputFilter[] { new DecimalInputFilter(3, 7, false, false) };
    }

    public InputFilter[] getSellerInfoFilters() {
        return new InputFilter[] { new RegexInputFilter(AppUtils.buildCharPattern(false, patternProvider.getAllowedChars()), 44, false) };
    }

    public InputFilter[] getNoteFilters() {
        return new InputFilter[] { new RegexInputFilter(AppUtils.buildCharPattern(false, patternProvider.getAllowedChars()), 255, false) };
    }

    public InputFilter[] getVoucherFilters() {
        return new InputFilter[] { new RegexInputFilter(AppUtils.buildCharPattern(false, patternProvider.getAllowedChars()), 50, false) };
    }

    public InputFilter[] getSellerIdFilters() {
        return new InputFilter[] { new RegexInputFilter(AppUtils.buildCharPattern(false, patternProvider.getAllowedChars()), 50, false) };
    }

    public String getFormattedTotal() {
        return AppUtils.getLastCreateReceiptFragment(getApplication());
    }

    /**
     * Returns the live list, not a copy, so changes made by callers bypass eanItems, itemsByCode
     * and the change signal.
     */
    public List<ReceiptItem> getItems() {
        return items;
    }

    public MutableLiveData<Boolean> getChangeSignal() {
        return changeSignal;
    }

    public ReceiptItemKind getReceiptType() {
        return receiptType;
    }

    public List<CReceiptWithDkpDtoV4> getReceipts() {
        return receiptRepository.getDkpReceipts();
    }

    public CReceiptWithDkpDtoV4 getReferenceReceipt() {
        return referenceReceipt;
    }

    public List<CVatWithIdDto> getVatRates() {
        return vatRateRepository.getVatRates();
    }

    /**
     * Index 0 is the most recently scanned line, because scans are inserted at the front. With no
     * EAN lines this does nothing and posts no signal.
     */
    void incrementFirstEanItem() {
        if (!eanItems.isEmpty()) {
            BigDecimal count = eanItems.get(0).getReceiptItemDto().getQuantity();
            eanItems.get(0).getReceiptItemDto().setQuantity(count.add(BigDecimal.ONE));
            changeSignal.setValue(true);
        }
    }

    public boolean hasChit() {
        return chit != null;
    }

    /**
     * Recomputed from items on every call; nothing is cached.
     */
    BigDecimal getTotalAmount() {
        return ReceiptUtils.calculateTotalPrice(items);
    }
}
