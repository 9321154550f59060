/*
 * Supplies ServiceRepository2 instances by collecting a CRestAdapter, a ServiceSorter and a
 * ServiceRepository from three providers and handing them to
 * RestRepositoryModule.provideClosureRepository. get routes through proxyProvideRepository, which
 * resolves the providers and then calls provideRepository, so nothing is cached between calls. The
 * ServiceRepository input is the type ServiceRepositoryFactory produces from the same adapter and
 * sorter types, and the sorter is the type ConfigFactory supplies.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.service.filter.ServiceSorter;
import sk.dravolin.vrp.viewmodel.ServiceRepository2;
import sk.dravolin.vrp.viewmodel.ServiceRepository;

/**
 * A {@link Factory Factory} for creating {@link ServiceRepository2} instances.
 */
public final class RepositoryFactory implements Factory<ServiceRepository2> {
  private final Provider<CRestAdapter> adapterProvider;

  private final Provider<ServiceSorter> configProvider;

  /**
   * Provider of the ServiceRepository passed to the module as its third argument.
   */
  private final Provider<ServiceRepository> sessionProvider;

  public RepositoryFactory(Provider<CRestAdapter> adapterProvider,
      Provider<ServiceSorter> configProvider, Provider<ServiceRepository> sessionProvider) {
    this.adapterProvider = adapterProvider;
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ServiceRepository2 get() {
    return proxyProvideRepository(adapterProvider, configProvider, sessionProvider);
  }

  public static RepositoryFactory create(Provider<CRestAdapter> adapterProvider,
      Provider<ServiceSorter> configProvider, Provider<ServiceRepository> sessionProvider) {
    return new RepositoryFactory(adapterProvider, configProvider, sessionProvider);
  }

  public static ServiceRepository2 provideRepository(CRestAdapter adapter,
      ServiceSorter config, ServiceRepository session) {
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideClosureRepository(adapter, config, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves the adapter, sorter and repository providers left to right before the module call; a
   * failure in any provider aborts before construction.
   */
  public static ServiceRepository2 proxyProvideRepository(Provider<CRestAdapter> adapterProvider,
      Provider<ServiceSorter> configProvider, Provider<ServiceRepository> sessionProvider) {
    return provideRepository(adapterProvider.get(), configProvider.get(), sessionProvider.get());
  }
}
