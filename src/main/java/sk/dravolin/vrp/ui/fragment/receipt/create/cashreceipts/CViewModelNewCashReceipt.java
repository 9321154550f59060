/*
 * Holds the state and submit logic for a single-amount cash receipt: a deposit, a withdrawal or an
 * invoice. The caller sets the optional chit and customer through the setters first. submitReceipt
 * then picks the repository call by receipt kind and uses the stored chit and customer only on the
 * invoice path. isPaymentScheduleNeeded reads the same cash-register dashboard that loadDashboard
 * returns to decide whether a positive invoice needs a separate payment step.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.cashreceipts;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.text.InputFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.pelrira.crp.client.model.enumerates.ECustomerIdType;
import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CChitLongDto;
import sk.pelrira.crp.client.responses.dto.CCustomerDto;
import sk.pelrira.crp.client.responses.dto.CPaymentDto;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CValidReceiptItemDtoV4;
import sk.dravolin.vrp.core.common.receipt.ReceiptItem;
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind;
import sk.dravolin.vrp.filter.DecimalInputFilter;
import sk.dravolin.vrp.filter.RegexInputFilter;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.ReceiptUtils;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.viewmodel.SettingsRepository;

public class CViewModelNewCashReceipt extends ViewModel {

    private final ReceiptRepository receiptRepository;
    private final SettingsRepository dataManager;
    private final CashRegisterViewModel dashboardRepository;
    /**
     * Used only for getAllowedChars in the item name and description filters.
     */
    private final ClientInitViewModel resourceProvider;

    /**
     * Null means no chit. When set, it goes into invoice receipts and makes
     * isPaymentScheduleNeeded return false.
     */
    private CChitLongDto chit;
    private CCustomerDto customer;
    /**
     * Starts as INVOICE and is touched only by its getter and setter, since submitReceipt takes
     * the kind as an argument.
     */
    private ReceiptItemKind receiptType = ReceiptItemKind.INVOICE;

    CViewModelNewCashReceipt(ReceiptRepository receiptRepository, SettingsRepository dataManager,
                             CashRegisterViewModel dashboardRepository,
                             ClientInitViewModel resourceProvider) {
        this.receiptRepository = receiptRepository;
        this.dataManager = dataManager;
        this.dashboardRepository = dashboardRepository;
        this.resourceProvider = resourceProvider;
    }

    private boolean hasChit() {
        return chit != null;
    }

    /**
     * amount must be non-null on the withdraw and invoice paths, which call negate or compareTo on
     * it. A withdrawal sends the negated amount, so 20.00 reaches the repository as -20.00, while
     * a deposit passes it unchanged. Kinds other than these three throw IllegalStateException
     * rather than returning null.
     */
    LiveData<Resource<Long>> submitReceipt(BigDecimal amount, String itemName, String
            description, ReceiptItemKind type) {

        LiveData<Resource<Long>> result;

        switch (type) {

            case DEPOSIT:
                result = receiptRepository.createDepositReceipt(amount);
                break;

            case WITHDRAW:
                result = receiptRepository.createWithdrawReceipt(amount.negate());
                break;

            case INVOICE:
                // a negative invoice amount is paid out in the default currency
                List<CPaymentDto> payments = null;
                // compareTo greater than zero means amount is strictly below zero. So -15.00 gets
                // one expense payment, while 0 and 15.00 leave payments null.
                if (BigDecimal.ZERO.compareTo(amount) > 0) {
                    payments = new ArrayList<>(1);
                    payments.add(ReceiptUtils.createExpensePayment(amount, AppUtils.getDefaultCurrency(dataManager
                            .getSystemParams())));
                }
                result = receiptRepository.createInvoiceReceipt(amount, itemName, payments,
                                                                description, chit, customer);
                break;

            default:
                throw new IllegalStateException(String.format("Unexpected receipt type [%s] in " +
                                                                      "[CViewModelNewCashReceipt]" +
                                                                      ".", type));
        }

        return result;
    }

    /**
     * Returns a new one-element list holding one item of quantity 1, whose price including VAT is
     * the whole amount, paired with an empty service DTO. For example, 12.50 gives one line of 1 ×
     * 12.50.
     */
    List<ReceiptItem> buildReceiptItems(BigDecimal amount, String name) {

        List<ReceiptItem> items = new ArrayList<>();
        CValidReceiptItemDtoV4 validReceiptItem = new CValidReceiptItemDtoV4();
        validReceiptItem.setPriceWithVat(amount);
        validReceiptItem.setQuantity(BigDecimal.ONE);
        validReceiptItem.setReceiptItemName(name);
        ReceiptItem item = new ReceiptItem(new CServiceDTO(), validReceiptItem);
        items.add(item);

        return items;
    }

    CCashRegisterDashboardDtoV2 loadDashboard() {
        return dashboardRepository.getCashRegister2();
    }

    /**
     * Replaces the customer on every call. A non-empty id builds a new customer with the given id
     * type; a null or empty id clears it whatever idType is. A blank id such as a single space
     * still counts as non-empty.
     */
    public void setCustomer(ECustomerIdType idType, String id) {
        if (id != null && !id.isEmpty()) {
            customer = new CCustomerDto();
            customer.setIdType(idType);
            customer.setId(id);
        } else {
            customer = null;
        }
    }

    public void setChit(CChitLongDto chit) {
        this.chit = chit;
    }

    public void setReceiptType(ReceiptItemKind receiptType) {
        this.receiptType = receiptType;
    }

    /**
     * True only for an invoice with no chit, a strictly positive amount, a loaded dashboard, and
     * foreign currency or payment types enabled on it. For example, a chit-less invoice of 10.00
     * gives true, but -10.00 gives false and stays on submitReceipt's expense-payment path.
     */
    public boolean isPaymentScheduleNeeded(ReceiptItemKind kind, BigDecimal amount) {
        return kind == ReceiptItemKind.INVOICE
                && dashboardRepository.getCashRegister2() != null
                && !hasChit()
                && (dashboardRepository.getCashRegister2()
                                       .getForeignCurrency() || dashboardRepository
                                                                        .getCashRegister2()
                                                                        .getPaymentTypes())
                && BigDecimal.ZERO.compareTo(amount) < 0;
    }

    public CChitLongDto getChit() {
        return this.chit;
    }

    public CCustomerDto getCustomer() {
        return this.customer;
    }

    /**
     * The two amount filters differ only in the last DecimalInputFilter flag, which
     * positiveAmountFilter sets.
     */
    InputFilter[] amountFilter() {
        return new InputFilter[]{new DecimalInputFilter(2, 7, false, false)};
    }

    InputFilter[] positiveAmountFilter() {
        return new InputFilter[]{new DecimalInputFilter(2, 7, false, true)};
    }

    /**
     * Both text filters rebuild the allowed-character pattern on each call. They differ only in
     * the numeric argument: 48 here and 50 in descriptionFilter.
     */
    InputFilter[] itemNameFilter() {
        return new InputFilter[]{new RegexInputFilter(AppUtils.buildCharPattern(false,
                                                                       resourceProvider.getAllowedChars()),
                                                      48, false)};
    }

    InputFilter[] descriptionFilter() {
        return new InputFilter[]{new RegexInputFilter(AppUtils.buildCharPattern(false, resourceProvider
                                                              .getAllowedChars()),
                                                      50, false)};
    }

    public ReceiptItemKind getReceiptType() {
        return receiptType;
    }
}
