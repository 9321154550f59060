/*
 * Dagger factory that builds a CViewModelService from four providers. create only wraps the
 * providers in a factory instance. get and the static newInstance both resolve every provider at
 * call time and call the package-private constructor, so each get returns a new view model.
 * Whether the dependencies themselves are shared depends on how the providers are bound.
 */
package sk.dravolin.vrp.ui.fragment.service.detail;

import sk.dravolin.vrp.viewmodel.CategoryRepository;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.VatViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CViewModelServiceFactory implements Factory<CViewModelService> {

    private final Provider<ClientInitViewModel> settingsProvider;
    private final Provider<ServiceRepository> serviceRepositoryProvider;
    private final Provider<CategoryRepository> categoryRepositoryProvider;
    private final Provider<VatViewModel> vatRepositoryProvider;


    public CViewModelServiceFactory(
            Provider<ClientInitViewModel> settingsProvider,
            Provider<ServiceRepository> serviceRepositoryProvider,
            Provider<CategoryRepository> categoryRepositoryProvider,
            Provider<VatViewModel> vatRepositoryProvider
    ) {

        this.settingsProvider = settingsProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.categoryRepositoryProvider = categoryRepositoryProvider;
        this.vatRepositoryProvider = vatRepositoryProvider;
    }

    /**
     * Static entry point equivalent to the constructor; it performs no provider lookups yet.
     */
    public static CViewModelServiceFactory create(
            Provider<ClientInitViewModel> settingsProvider,
            Provider<ServiceRepository> serviceRepositoryProvider,
            Provider<CategoryRepository> categoryRepositoryProvider,
            Provider<VatViewModel> vatRepositoryProvider
    ) {

        return new CViewModelServiceFactory(
                settingsProvider,
                serviceRepositoryProvider,
                categoryRepositoryProvider,
                vatRepositoryProvider
        );
    }

    /**
     * Calls get() on each provider in constructor-argument order and passes the results straight
     * through, so a provider that returns null hands null to the view model.
     */
    public static CViewModelService newInstance(
            Provider<ClientInitViewModel> settingsProvider,
            Provider<ServiceRepository> serviceRepositoryProvider,
            Provider<CategoryRepository> categoryRepositoryProvider,
            Provider<VatViewModel> vatRepositoryProvider
    ) {

        return new CViewModelService(
                settingsProvider.get(),
                serviceRepositoryProvider.get(),
                categoryRepositoryProvider.get(),
                vatRepositoryProvider.get()
        );
    }

    @Override
    public CViewModelService get() {
        // Delegates to newInstance so both construction paths build the view model the same way.
        return newInstance(settingsProvider, serviceRepositoryProvider, categoryRepositoryProvider, vatRepositoryProvider);
    }
}
