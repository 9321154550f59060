package sk.dravolin.vrp.ui.fragment.dashboard;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import java.util.Collections;
import java.util.List;

import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CMessageDto;
import sk.pelrira.crp.client.responses.dto.CSystemParamDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.crypto.SecurityPreferences;
import sk.dravolin.vrp.integration.model.CSystemParams;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.CategoryRepository;
import sk.dravolin.vrp.viewmodel.MessagesViewModel;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.SettingsRepository;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.viewmodel.VatViewModel;

/**
 * The dashboard: the cash register with its unread messages, and the data the other screens expect to be loaded
 * (messages, system parameters, payment types, services, categories, VAT rates); also the cash balance shown by InfoFragment.
 * Each status getter starts (or repeats) its request.
 */
public class CViewModelDashBoard extends ViewModel {

    private final CashRegisterViewModel cashRegisterRepository;
    private final MessagesViewModel messagesRepository;
    private final SettingsRepository settingsRepository;
    private final ServiceRepository serviceRepository;
    private final CategoryRepository categoryRepository;
    private final VatViewModel vatRepository;

    public CViewModelDashBoard(CashRegisterViewModel cashRegisterRepository,
                               MessagesViewModel messagesRepository,
                               SettingsRepository settingsRepository,
                               ServiceRepository serviceRepository,
                               CategoryRepository categoryRepository,
                               VatViewModel vatRepository) {
        this.cashRegisterRepository = cashRegisterRepository;
        this.messagesRepository = messagesRepository;
        this.settingsRepository = settingsRepository;
        this.serviceRepository = serviceRepository;
        this.categoryRepository = categoryRepository;
        this.vatRepository = vatRepository;
    }

    LiveData<StatusResource> getDashboardStatus() {
        return cashRegisterRepository.fetchDashboard();
    }

    LiveData<StatusResource> getMessagesStatus() {
        return messagesRepository.loadAllMessages();
    }

    /** system parameters (wrong-PIN attempts, default currency, closure refresh interval) */
    LiveData<StatusResource> getSettingsStatus() {
        return settingsRepository.loadSystemParams();
    }

    /** keeps the server's limit of wrong PINs for the next PIN log in, once the system parameters are loaded */
    void keepMaxPinAttempts(Context context) {
        List<CSystemParamDto> params = settingsRepository.getSystemParams();
        for (CSystemParamDto param : params != null ? params : Collections.<CSystemParamDto>emptyList()) {
            if (CSystemParams.NUMBER_OF_WRONG_PIN.equals(param.getName()) && param.getValueNumber() != null) {
                SecurityPreferences.setMaxPinAttempts(context, param.getValueNumber());
            }
        }
    }

    LiveData<StatusResource> getServicesStatus() {
        return serviceRepository.loadServices(false);
    }

    /** payment types (receipt settings, payment schedule); nothing else loads them */
    LiveData<StatusResource> getClosuresStatus() {
        return settingsRepository.loadPaymentTypes(false);
    }

    /** the categories of the catalogue items */
    LiveData<StatusResource> getItemsStatus() {
        return categoryRepository.loadCategories(false);
    }

    /** VAT rates for new receipts (observed only with the role to create receipts) */
    LiveData<StatusResource> getReceiptsStatus() {
        return vatRepository.fetchVatRates();
    }

    public CCashRegisterDashboardDtoV2 getCashRegister() {
        return cashRegisterRepository.getCashRegister2();
    }

    /** the cash balance (InfoFragment) */
    public LiveData<Resource<String>> getBalance() {
        return cashRegisterRepository.fetchBalance();
    }

    String getCompanyName() {
        CCashRegisterDashboardDtoV2 cashRegister = cashRegisterRepository.getCashRegister2();
        if (cashRegister == null || cashRegister.getOrganization() == null) {
            return null;
        }
        return cashRegister.getOrganization().getName();
    }

    /** the unread messages sent with the dashboard */
    List<CMessageDto> getMessages() {
        return cashRegisterRepository.getMessages2();
    }

    /** more unread messages than at the previous dashboard load */
    boolean shouldShowMessagesDialog() {
        return cashRegisterRepository.hasNewMessages();
    }

    /** "N unread message(s)": Slovak uses its own form for 2 to 4 */
    String getMessagesDialogTitle(Context context, String langCode) {
        List<CMessageDto> messages = getMessages();
        int count = messages != null ? messages.size() : 0;
        int titleRes;
        if (count == 1) {
            titleRes = R.string.title_1_unread_message;
        } else if (count >= 2 && count <= 4 && "sk".equals(langCode)) {
            titleRes = R.string.title_2_to_4_unread_messages;
        } else {
            titleRes = R.string.title_5_and_more_unread_messages;
        }
        return context.getString(titleRes, String.valueOf(count));
    }
}
