/*
 * Builds a SessionManager out of fourteen dependencies, each held as a Provider in a final field.
 * get() passes the fields to the static provide(), which calls get() on every Provider and hands
 * the values to provideIntegrationCore; that method delegates construction to
 * ServicesModule.provideIntegrationServices and rejects a null result. The static methods also let
 * a caller build a SessionManager from Providers or from ready values without creating this
 * factory. Nothing is cached, so the dependencies are resolved afresh on every call.
 */
package sk.dravolin.vrp.di.providers;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.integration.core.SessionManager;
import sk.dravolin.vrp.orientation.ConnectionState;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.CategoryRepository;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ClosureViewModel;
import sk.dravolin.vrp.viewmodel.MessagesViewModel;
import sk.dravolin.vrp.viewmodel.PairingViewModel;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.ServiceRepository2;
import sk.dravolin.vrp.viewmodel.SessionViewModel;
import sk.dravolin.vrp.viewmodel.SettingsRepository;
import sk.dravolin.vrp.viewmodel.VatViewModel;

public final class IntegrationCoreProvider implements Factory<SessionManager> {
    /**
     * Fields are declared with the category Provider before the ServiceRepository2 Provider, but
     * every parameter list in this class and the call into ServicesModule take ServiceRepository2
     * first; match arguments by name, not by field order.
     */
    private final Provider<CashRegisterViewModel> cashRegisterViewModelProvider;

    private final Provider<ClosureViewModel> closureViewModelProvider;

    private final Provider<ClientInitViewModel> clientInitViewModelProvider;

    private final Provider<MessagesViewModel> messagesViewModelProvider;

    private final Provider<PairingViewModel> pairingViewModelProvider;

    private final Provider<ReceiptRepository> receiptRepositoryProvider;

    private final Provider<ServiceRepository> serviceRepositoryProvider;

    private final Provider<CategoryRepository> categoryRepositoryProvider;

    private final Provider<ServiceRepository2> serviceRepository2Provider;

    private final Provider<SettingsRepository> settingsRepositoryProvider;

    private final Provider<SessionViewModel> sessionViewModelProvider;

    private final Provider<VatViewModel> vatViewModelProvider;

    private final Provider<CRestAdapter> restAdapterProvider;

    /**
     * Last in every argument list; its value reaches ServicesModule as the final argument, passed
     * there under the name SessionHolder.
     */
    private final Provider<ConnectionState> sessionHolderProvider;

    /**
     * Only stores the Providers; none is resolved here, so building the factory constructs nothing
     * and a failing dependency surfaces only on the first get(). A null Provider is not rejected
     * here either and fails with NullPointerException only when provide() reaches it.
     */
    public IntegrationCoreProvider(
            Provider<CashRegisterViewModel> cashRegisterViewModelProvider,
            Provider<ClosureViewModel> closureViewModelProvider,
            Provider<ClientInitViewModel> clientInitViewModelProvider,
            Provider<MessagesViewModel> messagesViewModelProvider,
            Provider<PairingViewModel> pairingViewModelProvider,
            Provider<ReceiptRepository> receiptRepositoryProvider,
            Provider<ServiceRepository> serviceRepositoryProvider,
            Provider<ServiceRepository2> serviceRepository2Provider,
            Provider<CategoryRepository> categoryRepositoryProvider,
            Provider<SettingsRepository> settingsRepositoryProvider,
            Provider<SessionViewModel> sessionViewModelProvider,
            Provider<VatViewModel> vatViewModelProvider,
            Provider<CRestAdapter> restAdapterProvider,
            Provider<ConnectionState> sessionHolderProvider
    ) {
        this.cashRegisterViewModelProvider = cashRegisterViewModelProvider;
        this.closureViewModelProvider = closureViewModelProvider;
        this.clientInitViewModelProvider = clientInitViewModelProvider;
        this.messagesViewModelProvider = messagesViewModelProvider;
        this.pairingViewModelProvider = pairingViewModelProvider;
        this.receiptRepositoryProvider = receiptRepositoryProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.serviceRepository2Provider = serviceRepository2Provider;
        this.categoryRepositoryProvider = categoryRepositoryProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.sessionViewModelProvider = sessionViewModelProvider;
        this.vatViewModelProvider = vatViewModelProvider;
        this.restAdapterProvider = restAdapterProvider;
        this.sessionHolderProvider = sessionHolderProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor; it adds nothing but the new
     * call, so the two are interchangeable.
     */
    public static IntegrationCoreProvider create(
            Provider<CashRegisterViewModel> cashRegisterViewModelProvider,
            Provider<ClosureViewModel> closureViewModelProvider,
            Provider<ClientInitViewModel> clientInitViewModelProvider,
            Provider<MessagesViewModel> messagesViewModelProvider,
            Provider<PairingViewModel> pairingViewModelProvider,
            Provider<ReceiptRepository> receiptRepositoryProvider,
            Provider<ServiceRepository> serviceRepositoryProvider,
            Provider<ServiceRepository2> serviceRepository2Provider,
            Provider<CategoryRepository> categoryRepositoryProvider,
            Provider<SettingsRepository> settingsRepositoryProvider,
            Provider<SessionViewModel> sessionViewModelProvider,
            Provider<VatViewModel> vatViewModelProvider,
            Provider<CRestAdapter> restAdapterProvider,
            Provider<ConnectionState> sessionHolderProvider
    ) {
        return new IntegrationCoreProvider(
                cashRegisterViewModelProvider,
                closureViewModelProvider,
                clientInitViewModelProvider,
                messagesViewModelProvider,
                pairingViewModelProvider,
                receiptRepositoryProvider,
                serviceRepositoryProvider,
                serviceRepository2Provider,
                categoryRepositoryProvider,
                settingsRepositoryProvider,
                sessionViewModelProvider,
                vatViewModelProvider,
                restAdapterProvider,
                sessionHolderProvider
        );
    }

    /**
     * Builds from already resolved values, so a caller holding the objects can skip the Providers.
     * Parameter names repeat their type names; Java keeps variables and types apart, but inside
     * this body an ambiguous qualified name such as CRestAdapter.something is read as the
     * parameter, not the class.
     */
    public static SessionManager provideIntegrationCore(
            CashRegisterViewModel CashRegisterViewModel,
            ClosureViewModel ClosureViewModel,
            ClientInitViewModel ClientInitViewModel,
            MessagesViewModel MessagesViewModel,
            PairingViewModel PairingViewModel,
            ReceiptRepository ReceiptRepository,
            ServiceRepository ServiceRepository,
            ServiceRepository2 ServiceRepository2, CategoryRepository CategoryRepository,
            SettingsRepository SettingsRepository,
            SessionViewModel SessionViewModel,
            VatViewModel VatViewModel,
            CRestAdapter CRestAdapter,
            ConnectionState SessionHolder
    ) {
        // All construction logic lives in ServicesModule.provideIntegrationServices; this class
        // only supplies the arguments in the agreed order, with ServiceRepository2 before
        // CategoryRepository and the ConnectionState last.
        SessionManager SessionManager =
                ServicesModule.provideIntegrationServices(
                        CashRegisterViewModel,
                ClosureViewModel,
                        ClientInitViewModel,
                        MessagesViewModel,
                        PairingViewModel,
                        ReceiptRepository,
                        ServiceRepository,
                        ServiceRepository2,
                        CategoryRepository,
                        SettingsRepository,
                        SessionViewModel,
                        VatViewModel,
                        CRestAdapter,
                        SessionHolder);
        // A null from ServicesModule is turned into a NullPointerException carrying this message,
        // so callers never receive null from this factory.
        return checkNotNull(SessionManager, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Resolves each Provider exactly once per call and forwards the results; the returned
     * SessionManager depends only on what the Providers yield at this moment.
     */
    public static SessionManager provide(
            Provider<CashRegisterViewModel> cashRegisterViewModelProvider,
            Provider<ClosureViewModel> closureViewModelProvider,
            Provider<ClientInitViewModel> clientInitViewModelProvider,
            Provider<MessagesViewModel> messagesViewModelProvider,
            Provider<PairingViewModel> pairingViewModelProvider,
            Provider<ReceiptRepository> receiptRepositoryProvider,
            Provider<ServiceRepository> serviceRepositoryProvider,
            Provider<ServiceRepository2> serviceRepository2Provider,
            Provider<CategoryRepository> categoryRepositoryProvider,
            Provider<SettingsRepository> settingsRepositoryProvider,
            Provider<SessionViewModel> sessionViewModelProvider,
            Provider<VatViewModel> vatViewModelProvider,
            Provider<CRestAdapter> restAdapterProvider,
            Provider<ConnectionState> sessionHolderProvider
    ) {
        // Java evaluates these arguments left to right, so the Providers are queried from the
        // cash-register one down to sessionHolderProvider; if one throws, the later ones are never
        // queried and provideIntegrationCore is not reached.
        return provideIntegrationCore(
                cashRegisterViewModelProvider.get(),
                closureViewModelProvider.get(),
                clientInitViewModelProvider.get(),
                messagesViewModelProvider.get(),
                pairingViewModelProvider.get(),
                receiptRepositoryProvider.get(),
                serviceRepositoryProvider.get(),
                serviceRepository2Provider.get(),
                categoryRepositoryProvider.get(),
                settingsRepositoryProvider.get(),
                sessionViewModelProvider.get(),
                vatViewModelProvider.get(),
                restAdapterProvider.get(),
                sessionHolderProvider.get());
    }

    @Override
    public SessionManager get() {
        // Delegates to the static provide() with the stored fields, so get() and provide() always
        // produce the SessionManager the same way; each get() repeats the whole resolution and
        // construction.
        return provide(
                cashRegisterViewModelProvider,
                closureViewModelProvider,
                clientInitViewModelProvider,
                messagesViewModelProvider,
                pairingViewModelProvider,
                receiptRepositoryProvider,
                serviceRepositoryProvider,
                serviceRepository2Provider,
                categoryRepositoryProvider,
                settingsRepositoryProvider,
                sessionViewModelProvider,
                vatViewModelProvider,
                restAdapterProvider,
                sessionHolderProvider);
    }
}
