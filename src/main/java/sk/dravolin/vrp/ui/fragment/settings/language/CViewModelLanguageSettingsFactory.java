/*
 * Dagger factory that builds the language settings ViewModel from two providers. get() defers to
 * the static provideInstance, which asks each provider for a value at that moment and passes both
 * to the package-private constructor, so each call yields a new ViewModel. create() is the static
 * entry point that wraps the providers in a factory.
 */
package sk.dravolin.vrp.ui.fragment.settings.language;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.viewmodel.SessionViewModel;
import sk.dravolin.vrp.viewmodel.SettingsRepository;

public final class CViewModelLanguageSettingsFactory implements Factory<CViewModelLanguageSettings> {
  private final Provider<SessionViewModel> settingsRepositoryProvider;

  private final Provider<SettingsRepository> languageRepositoryProvider;

  public CViewModelLanguageSettingsFactory(Provider<SessionViewModel> settingsRepositoryProvider,
      Provider<SettingsRepository> languageRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  /**
   * Nothing is cached here, so whether two ViewModels share repositories depends only on how the
   * providers themselves are scoped.
   */
  @Override
  public CViewModelLanguageSettings get() {
    return provideInstance(settingsRepositoryProvider, languageRepositoryProvider);
  }

  public static CViewModelLanguageSettingsFactory create(
      Provider<SessionViewModel> settingsRepositoryProvider,
      Provider<SettingsRepository> languageRepositoryProvider) {
    return new CViewModelLanguageSettingsFactory(settingsRepositoryProvider, languageRepositoryProvider);
  }

  /**
   * Providers are read in constructor order, the session one first and the settings one second.
   */
  public static CViewModelLanguageSettings provideInstance(Provider<SessionViewModel> settingsRepositoryProvider,
      Provider<SettingsRepository> languageRepositoryProvider) {
    return new CViewModelLanguageSettings(settingsRepositoryProvider.get(), languageRepositoryProvider.get());
  }
}
