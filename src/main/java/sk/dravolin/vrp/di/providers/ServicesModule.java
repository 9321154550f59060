/*
 * Gathers static methods that each build one object with new and return it, so nothing is shared
 * unless a caller keeps the result. HttpClientFactory reaches provideClient and LoggerFactory
 * reaches provideLogger. The SessionManager method takes the widest set of inputs, bundling every
 * view model and repository with the REST adapter and the connection state.
 */
package sk.dravolin.vrp.di.providers;

import android.app.Application;

import sk.dravolin.vrp.orientation.ConnectionState;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.integration.core.SessionManager;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.CategoryRepository;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ServiceRepository2;
import sk.dravolin.vrp.viewmodel.ClosureViewModel;
import sk.dravolin.vrp.viewmodel.MessagesViewModel;
import sk.dravolin.vrp.viewmodel.PairingViewModel;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.SessionViewModel;
import sk.dravolin.vrp.viewmodel.SettingsRepository;
import sk.dravolin.vrp.viewmodel.VatViewModel;
import sk.dravolin.vrp.crypto.FingerprintHelper;
import sk.dravolin.vrp.crypto.SecretStringStore;

public class ServicesModule {

    /**
     * provideSettings yields a fresh LocaleManager that can serve as the settings argument here.
     */
    static CRestAdapter provideRestAdapter(Application application, LocaleManager settings) {
        return new CRestAdapter(application, settings);
    }

    static FingerprintHelper provideClient() {
        return new FingerprintHelper();
    }

    static LocaleManager provideSettings() {
        return new LocaleManager();
    }

    /**
     * Forwards all fourteen arguments to the SessionManager constructor in the order received; the
     * parameter named ClosureRepository is the ServiceRepository2 instance.
     */
    static SessionManager provideIntegrationServices(CashRegisterViewModel cashRegisterViewModel, ClosureViewModel ClosureViewModel,
                                                     ClientInitViewModel ClientInitViewModel, MessagesViewModel MessagesViewModel, PairingViewModel PairingViewModel,
                                                     ReceiptRepository ReceiptRepository, ServiceRepository ServiceRepository, ServiceRepository2 ClosureRepository,
                                                     CategoryRepository CategoryRepository, SettingsRepository SettingsRepository,
                                                     SessionViewModel SessionViewModel, VatViewModel VatViewModel,
                                                     CRestAdapter adapter, ConnectionState state) {

        return new SessionManager(cashRegisterViewModel, ClosureViewModel, ClientInitViewModel, MessagesViewModel, PairingViewModel,
                ReceiptRepository, ServiceRepository, ClosureRepository, CategoryRepository, SettingsRepository, SessionViewModel, VatViewModel, adapter, state);
    }

    static SecretStringStore provideLogger() {
        return new SecretStringStore();
    }

    /**
     * Creates a new ConnectionState on each call, so separate calls yield separate state objects.
     */
    static ConnectionState provideConnection() {
        return new ConnectionState();
    }

}
