/*
 * Supplies ServiceRepository instances by drawing a CRestAdapter and a ServiceSorter from two
 * providers and passing them to RestRepositoryModule.provideServiceRepositoryWithSorter. get
 * routes through proxyProvideSession, which resolves both providers and then calls provideSession;
 * no result is kept between calls. The sorter input is the type ConfigFactory produces, and the
 * resulting repository is the type RepositoryFactory and ServiceFactory consume.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.service.filter.ServiceSorter;
import sk.dravolin.vrp.viewmodel.ServiceRepository;

/**
 * A {@link Factory Factory} for creating {@link ServiceRepository} instances.
 */
public final class ServiceRepositoryFactory implements Factory<ServiceRepository> {
  private final Provider<CRestAdapter> adapterProvider;

  private final Provider<ServiceSorter> configProvider;

  public ServiceRepositoryFactory(Provider<CRestAdapter> adapterProvider,
      Provider<ServiceSorter> configProvider) {
    this.adapterProvider = adapterProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ServiceRepository get() {
    return proxyProvideSession(adapterProvider, configProvider);
  }

  public static ServiceRepositoryFactory create(Provider<CRestAdapter> adapterProvider,
      Provider<ServiceSorter> configProvider) {
    return new ServiceRepositoryFactory(adapterProvider, configProvider);
  }

  public static ServiceRepository provideSession(CRestAdapter adapter,
      ServiceSorter config) {
    // A null from the module becomes a NullPointerException, so callers never receive null here.
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideServiceRepositoryWithSorter(adapter, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceRepository proxyProvideSession(Provider<CRestAdapter> adapterProvider,
      Provider<ServiceSorter> configProvider) {
    return provideSession(adapterProvider.get(), configProvider.get());
  }
}
