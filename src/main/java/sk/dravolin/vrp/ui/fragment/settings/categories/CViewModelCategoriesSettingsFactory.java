/*
 * Dagger factory that creates CViewModelCategoriesSettings from three providers: get() calls
 * newInstance, which asks each provider for a value and hands them to the package-private
 * constructor. Nothing is cached, so every get() yields a new view model.
 */
package sk.dravolin.vrp.ui.fragment.settings.categories;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.viewmodel.CategoryRepository;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ServiceRepository;

public final class CViewModelCategoriesSettingsFactory implements Factory<CViewModelCategoriesSettings> {
    private final Provider<ClientInitViewModel> settingsProvider;
    private final Provider<ServiceRepository> serviceRepositoryProvider;
    private final Provider<CategoryRepository> categoryRepositoryProvider;

    public CViewModelCategoriesSettingsFactory(final Provider<ClientInitViewModel> settingsProvider,
        final Provider<ServiceRepository> serviceRepositoryProvider,
        final Provider<CategoryRepository> categoryRepositoryProvider) {
        this.settingsProvider = settingsProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.categoryRepositoryProvider = categoryRepositoryProvider;
    }

    /**
     * Only stores the providers; none is resolved until get() or newInstance runs.
     */
    public static CViewModelCategoriesSettingsFactory create(Provider<ClientInitViewModel> settingsProvider,
        final Provider<ServiceRepository> serviceRepositoryProvider,
        final Provider<CategoryRepository> categoryRepositoryProvider) {
        return new CViewModelCategoriesSettingsFactory(settingsProvider, serviceRepositoryProvider, categoryRepositoryProvider);
    }

    /**
     * Resolves each provider at call time, so the collaborators are whatever the providers return
     * at that moment.
     */
    public static CViewModelCategoriesSettings newInstance(Provider<ClientInitViewModel> settingsProvider,
        final Provider<ServiceRepository> serviceRepositoryProvider,
        final Provider<CategoryRepository> categoryRepositoryProvider) {
        return new CViewModelCategoriesSettings(settingsProvider.get(), serviceRepositoryProvider.get(),
            categoryRepositoryProvider.get());
    }

    /**
     * Builds a fresh instance on every call from the stored providers.
     */
    @Override public CViewModelCategoriesSettings get() {
        return newInstance(settingsProvider, serviceRepositoryProvider, categoryRepositoryProvider);
    }
}
