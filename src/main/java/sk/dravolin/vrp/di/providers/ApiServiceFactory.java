/*
 * Supplies SettingsRepository instances by pulling a CRestAdapter from the stored provider and
 * handing it to RestRepositoryModule.provideReportRepository. Each get call asks the provider
 * again and goes through the module, so the factory caches nothing itself. The static create and
 * proxy helpers let callers build the same result from a provider or directly from an adapter
 * without holding a factory instance.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.viewmodel.SettingsRepository;

/**
 * A {@link Factory Factory} for creating {@link SettingsRepository} instances.
 */
public final class ApiServiceFactory implements Factory<SettingsRepository> {
  private final Provider<CRestAdapter> adapterProvider;

  public ApiServiceFactory(Provider<CRestAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public SettingsRepository get() {
    return proxyProvideApiService(adapterProvider);
  }

  public static ApiServiceFactory create(Provider<CRestAdapter> adapterProvider) {
    return new ApiServiceFactory(adapterProvider);
  }

  /**
   * Throws a NullPointerException carrying the quoted message if the module method returns null,
   * so callers never receive null.
   */
  public static SettingsRepository provideApiService(CRestAdapter adapter) {
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideReportRepository(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SettingsRepository proxyProvideApiService(Provider<CRestAdapter> adapterProvider) {
    return provideApiService(adapterProvider.get());
  }
}
