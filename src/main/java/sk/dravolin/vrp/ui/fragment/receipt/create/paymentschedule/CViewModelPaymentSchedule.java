/*
 * Drives the payment step of receipt creation. It keeps the receipt items, note, chit and customer
 * set by the caller, and on submit turns payment schedule items into payments and sends a receipt
 * of the requested kind. The total comes from the selected items, so setSelectedItems must run
 * before submitPayment or getTotalAmount. The currency and payment-type helpers remove options the
 * schedule already uses from the settings lists. The enabled checks treat a missing dashboard or
 * flag as off.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CChitLongDto;
import sk.pelrira.crp.client.responses.dto.CCustomerDto;
import sk.pelrira.crp.client.responses.dto.CForeignCurrencyExchangeRateDto;
import sk.pelrira.crp.client.responses.dto.CPaymentDto;
import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto;
import sk.dravolin.vrp.core.common.receipt.ReceiptItem;
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item.PaymentScheduleItem;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.ReceiptUtils;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.viewmodel.SettingsRepository;
import sk.dravolin.vrp.viewmodel.StatusResource;

public class CViewModelPaymentSchedule extends AndroidViewModel {

    private final ReceiptRepository repository;
    private final SettingsRepository dataManager;
    private final CashRegisterViewModel dashboardRepository;
    private CChitLongDto chit;
    private CCustomerDto customer;
    /**
     * Items being paid. They are the source of the total and the item list sent with valid,
     * correction and invalid receipts.
     */
    private List<ReceiptItem> selectedItems;
    private String note;

    CViewModelPaymentSchedule(Application app, SettingsRepository dataManager, ReceiptRepository
            repository, CashRegisterViewModel dashboardRepository) {
        super(app);
        this.dataManager = dataManager;
        this.repository = repository;
        this.dashboardRepository = dashboardRepository;
    }

    LiveData<Resource<Long>> submitPayment(List<PaymentScheduleItem> paymentItems, BigDecimal
            amountReceived, ReceiptItemKind type, String description) {

        CCashRegisterDashboardDtoV2 dashboard = dashboardRepository.getCashRegister2();
        BigDecimal totalAmount = getTotalAmount();
        // Payments are built once, before the branch, from the schedule items, the amount received
        // and the default currency, so every kind sends the same list.
        List<CPaymentDto> payments = ReceiptUtils.buildPaymentList(paymentItems, amountReceived,
                                                                   AppUtils.getDefaultCurrency
                                                                           (dataManager.getSystemParams()));
        LiveData<Resource<Long>> result;

        switch (type) {

            case VALID:
            case CORRECTION:
                // The VAT payer flag becomes null when the dashboard or its organization is
                // missing, rather than failing.
                result = repository.createValidReceipt(totalAmount, dashboard != null && dashboard
                        .getOrganization() != null ? dashboard.getOrganization().getVatPayer() :
                        null, selectedItems, payments, note, chit, customer);
                break;

            case INVALID:
                // An invalid receipt carries neither chit nor customer.
                result = repository
                        .createInvalidReceipt(totalAmount, dashboard != null && dashboard
                                .getOrganization() != null ? dashboard.getOrganization()
                                .getVatPayer() : null, selectedItems, payments, note);
                break;

            case INVOICE:
                // description goes where the cash-receipt path passes its item name, and note
                // where that path passes its description; the selected items are not sent.
                result = repository.createInvoiceReceipt(totalAmount, description, payments,
                                                         note, chit, customer);
                break;

            default:
                // Any other kind, such as DEPOSIT or WITHDRAW, throws.
                throw new IllegalStateException(String.format("Unexpected receipt type [%s] in " +
                                                                      "[CViewModelNewReceipt].",
                                                              type));
        }
        return result;
    }

    /** the server's exchange rates, which getAvailableCurrencies offers */
    LiveData<StatusResource> loadExchangeRates() {
        return dataManager.loadExchangeRates();
    }

    /**
     * Copies the settings' exchange rates, then removes each entry of currencyList using equals,
     * one match per entry. For example, rates [A, B, C] minus [B] give [A, C]. The result is null
     * when settings hold no rates, and an unfiltered copy when currencyList is null.
     */
    public List<CForeignCurrencyExchangeRateDto> getAvailableCurrencies(List<CForeignCurrencyExchangeRateDto> currencyList) {
        List<CForeignCurrencyExchangeRateDto> availableCurrencies = null;
        if (dataManager.getExchangeRates() != null) {
            availableCurrencies = new ArrayList<>(dataManager.getExchangeRates());
            if (currencyList != null) {
                for (CForeignCurrencyExchangeRateDto currency : currencyList) {
                    availableCurrencies.remove(currency);
                }
            }
        }
        return availableCurrencies;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setChit(CChitLongDto chit) {
        this.chit = chit;
    }

    public void setCustomer(CCustomerDto customer) {
        this.customer = customer;
    }

    /**
     * Keeps only payment types whose visible flag is set, then drops those already in
     * paymentTypeList. Returns null when settings hold no payment types, and an empty list when
     * none are visible.
     */
    public List<CPaymentTypeDto> getAvailablePaymentTypes(List<CPaymentTypeDto> paymentTypeList) {
        List<CPaymentTypeDto> availablePaymentTypes = new ArrayList<>();
        if (dataManager.getPaymentTypes() != null) {
            for (CPaymentTypeDto paymentType : dataManager.getPaymentTypes()) {
                if (paymentType.getVisible()) {
                    availablePaymentTypes.add(paymentType);
                }
            }
            if (paymentTypeList != null) {
                for (CPaymentTypeDto pmtType : paymentTypeList) {
                    availablePaymentTypes.remove(pmtType);
                }
            }
        } else {
            availablePaymentTypes = null;
        }
        return availablePaymentTypes;
    }

    CPaymentTypeDto getDefaultPaymentType() {
        // Looks up the dashboard's default payment among the settings' payment types; null when no
        // dashboard is loaded.
        return dashboardRepository.getCashRegister2() != null ? dataManager.getPaymentType
                (dashboardRepository.getCashRegister2().getDefaultPayment()) : null;
    }

    public String getNote() {
        return note;
    }

    public void setSelectedItems(List<ReceiptItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public List<ReceiptItem> getSelectedItems() {
        return selectedItems;
    }

    boolean isForeignCurrencyEnabled() {
        // A missing dashboard or a null flag yields false instead of an unboxing exception.
        // isPaymentTypesEnabled follows the same rule for its own flag.
        return dashboardRepository.getCashRegister2() != null && dashboardRepository
                .getCashRegister2().getForeignCurrency() != null ? dashboardRepository
                .getCashRegister2().getForeignCurrency() : false;
    }

    boolean isPaymentTypesEnabled() {
        return dashboardRepository.getCashRegister2() != null && dashboardRepository
                .getCashRegister2().getPaymentTypes() != null ? dashboardRepository
                .getCashRegister2().getPaymentTypes() : false;
    }

    public boolean canSubmit() {
        // Depends only on whether the POS terminal is enabled for the application, not on the
        // items or payments.
        return AppUtils.isPosTerminalEnabled(getApplication());
    }

    BigDecimal getTotalAmount() {
        // Recomputed on every call from selectedItems, so it follows later setSelectedItems calls.
        return ReceiptUtils.calculateTotalPrice(selectedItems);
    }
}
