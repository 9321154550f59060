/*
 * Dagger factory for CViewModelServicesHistory. get and newInstance resolve both providers on each
 * call and construct a new view model, whose constructor immediately invalidates the history
 * repository's cache. create only stores the providers.
 */
package sk.dravolin.vrp.ui.fragment.service.history;

import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ServiceRepository2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CViewModelServicesHistoryFactory implements Factory<CViewModelServicesHistory> {
    private final Provider<ClientInitViewModel> repositoryProvider;
    private final Provider<ServiceRepository2> historyRepositoryProvider;

    public CViewModelServicesHistoryFactory(
            Provider<ClientInitViewModel> repositoryProvider,
            Provider<ServiceRepository2> historyRepositoryProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.historyRepositoryProvider = historyRepositoryProvider;
    }

    public static CViewModelServicesHistoryFactory create(
            Provider<ClientInitViewModel> repositoryProvider,
            Provider<ServiceRepository2> historyRepositoryProvider
    ) {
        return new CViewModelServicesHistoryFactory(
                repositoryProvider,
                historyRepositoryProvider
        );
    }

    public static CViewModelServicesHistory newInstance(
            Provider<ClientInitViewModel> repositoryProvider,
            Provider<ServiceRepository2> historyRepositoryProvider
    ) {
        // The first provider supplies the allowed characters for the code filter, and the second
        // supplies the history repository.
        return new CViewModelServicesHistory(
                repositoryProvider.get(),
                historyRepositoryProvider.get()
        );
    }

    @Override
    public CViewModelServicesHistory get() {
        return newInstance(repositoryProvider, historyRepositoryProvider);
    }
}
