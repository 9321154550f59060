/*
 * Supplies SessionViewModel instances by taking an Application, a CRestAdapter and a LocaleManager
 * from three stored providers and passing them to RestRepositoryModule.provideSettingsRepository.
 * get routes through proxyProvideDatabase, which resolves each provider and then calls
 * provideDatabase, so every get triggers new provider lookups and a new module call. A null result
 * from the module is rejected rather than returned.
 */
package sk.dravolin.vrp.di.providers;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.viewmodel.SessionViewModel;

/**
 * A {@link Factory Factory} for creating {@link SessionViewModel} instances.
 */
public final class DatabaseFactory implements Factory<SessionViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CRestAdapter> adapterProvider;

  private final Provider<LocaleManager> settingsProvider;

  public DatabaseFactory(Provider<Application> applicationProvider,
      Provider<CRestAdapter> adapterProvider, Provider<LocaleManager> settingsProvider) {
    this.applicationProvider = applicationProvider;
    this.adapterProvider = adapterProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SessionViewModel get() {
    return proxyProvideDatabase(applicationProvider, adapterProvider, settingsProvider);
  }

  public static DatabaseFactory create(Provider<Application> applicationProvider,
      Provider<CRestAdapter> adapterProvider, Provider<LocaleManager> settingsProvider) {
    return new DatabaseFactory(applicationProvider, adapterProvider, settingsProvider);
  }

  public static SessionViewModel provideDatabase(Application application,
      CRestAdapter adapter, LocaleManager settings) {
    // Throws NullPointerException with the quoted message when the module yields null.
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideSettingsRepository(application, adapter, settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves the providers left to right, application first, then adapter, then locale settings; a
   * provider that throws stops the chain before the module runs.
   */
  public static SessionViewModel proxyProvideDatabase(Provider<Application> applicationProvider,
      Provider<CRestAdapter> adapterProvider, Provider<LocaleManager> settingsProvider) {
    return provideDatabase(applicationProvider.get(), adapterProvider.get(), settingsProvider.get());
  }
}
