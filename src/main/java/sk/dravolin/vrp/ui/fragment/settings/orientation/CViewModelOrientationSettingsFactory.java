/*
 * Dagger factory for the orientation ViewModel. get() and the static provideInstance pull the
 * Application and the orientation repository from their providers on every call and build a fresh
 * ViewModel through its package-private constructor.
 */
package sk.dravolin.vrp.ui.fragment.settings.orientation;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.orientation.ConnectionState;

public final class CViewModelOrientationSettingsFactory implements Factory<CViewModelOrientationSettings> {
  private final Provider<Application> applicationProvider;

  private final Provider<ConnectionState> repositoryProvider;

  public CViewModelOrientationSettingsFactory(Provider<Application> applicationProvider,
      Provider<ConnectionState> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CViewModelOrientationSettings get() {
    return provideInstance(applicationProvider, repositoryProvider);
  }

  public static CViewModelOrientationSettingsFactory create(
      Provider<Application> applicationProvider, Provider<ConnectionState> repositoryProvider) {
    return new CViewModelOrientationSettingsFactory(applicationProvider, repositoryProvider);
  }

  /**
   * The Application is read first and becomes the AndroidViewModel base, and the repository is
   * read second.
   */
  public static CViewModelOrientationSettings provideInstance(
      Provider<Application> applicationProvider, Provider<ConnectionState> repositoryProvider) {
    return new CViewModelOrientationSettings(applicationProvider.get(), repositoryProvider.get());
  }
}
