/*
 * Supplies CategoryRepository instances by resolving a CRestAdapter and a ServiceRepository from
 * two providers and passing them to RestRepositoryModule.provideChitRepository. get delegates to
 * proxyProvideService, which calls both providers and then provideService, so every get makes a
 * new module call with inputs obtained anew from the providers.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.viewmodel.CategoryRepository;
import sk.dravolin.vrp.viewmodel.ServiceRepository;

public final class ServiceFactory implements Factory<CategoryRepository> {
  private final Provider<CRestAdapter> adapterProvider;

  /**
   * Source of the ServiceRepository given to the module as its second argument.
   */
  private final Provider<ServiceRepository> sessionProvider;

  public ServiceFactory(Provider<CRestAdapter> adapterProvider,
      Provider<ServiceRepository> sessionProvider) {
    this.adapterProvider = adapterProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public CategoryRepository get() {
    return proxyProvideService(adapterProvider, sessionProvider);
  }

  public static ServiceFactory create(Provider<CRestAdapter> adapterProvider,
      Provider<ServiceRepository> sessionProvider) {
    return new ServiceFactory(adapterProvider, sessionProvider);
  }

  public static CategoryRepository provideService(CRestAdapter adapter,
      ServiceRepository session) {
    // Rejects a null module result with a NullPointerException carrying the fixed message.
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideChitRepository(adapter, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CategoryRepository proxyProvideService(Provider<CRestAdapter> adapterProvider,
      Provider<ServiceRepository> sessionProvider) {
    return provideService(adapterProvider.get(), sessionProvider.get());
  }
}
