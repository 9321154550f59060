package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.service.filter.ServiceSorter;
import sk.dravolin.vrp.repository.rest.ClosureRepository;
import sk.dravolin.vrp.viewmodel.ServiceRepository;

/**
 * A {@link Factory Factory} for creating {@link ClosureRepository} instances.
 */
public final class RepositoryFactory implements Factory<ClosureRepository> {
  private final Provider<CRestAdapter> adapterProvider;

  private final Provider<ServiceSorter> configProvider;

  private final Provider<ServiceRepository> sessionProvider;

  public RepositoryFactory(Provider<CRestAdapter> adapterProvider,
      Provider<ServiceSorter> configProvider, Provider<ServiceRepository> sessionProvider) {
    this.adapterProvider = adapterProvider;
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ClosureRepository get() {
    return proxyProvideRepository(adapterProvider, configProvider, sessionProvider);
  }

  public static RepositoryFactory create(Provider<CRestAdapter> adapterProvider,
      Provider<ServiceSorter> configProvider, Provider<ServiceRepository> sessionProvider) {
    return new RepositoryFactory(adapterProvider, configProvider, sessionProvider);
  }

  public static ClosureRepository provideRepository(CRestAdapter adapter,
      ServiceSorter config, ServiceRepository session) {
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideClosureRepository(adapter, config, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClosureRepository proxyProvideRepository(Provider<CRestAdapter> adapterProvider,
      Provider<ServiceSorter> configProvider, Provider<ServiceRepository> sessionProvider) {
    return provideRepository(adapterProvider.get(), configProvider.get(), sessionProvider.get());
  }
}
