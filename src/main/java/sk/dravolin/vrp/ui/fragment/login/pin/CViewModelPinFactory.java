/*
 * Supplies CViewModelPin instances to Dagger from three providers: the application, the session
 * view model and the secret store. The static create method wraps the providers in a factory. Each
 * get call asks every provider for a value and passes the values to the view model's
 * package-private constructor.
 */
package sk.dravolin.vrp.ui.fragment.login.pin;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.dravolin.vrp.crypto.SecretStringStore;
import sk.dravolin.vrp.viewmodel.SessionViewModel;

public final class CViewModelPinFactory implements Factory<CViewModelPin> {
  private final Provider<Application> applicationProvider;
  private final Provider<SessionViewModel> repositoryProvider;
  private final Provider<SecretStringStore> pinServiceProvider;

  public CViewModelPinFactory(Provider<Application> applicationProvider,
                              Provider<SessionViewModel> repositoryProvider,
                              Provider<SecretStringStore> pinServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.pinServiceProvider = pinServiceProvider;
  }

  @Override
  public CViewModelPin get() {
    // Each call builds a new CViewModelPin from fresh provider values.
    return newInstance(applicationProvider, repositoryProvider, pinServiceProvider);
  }

  public static CViewModelPinFactory create(Provider<Application> applicationProvider,
                                            Provider<SessionViewModel> repositoryProvider,
                                            Provider<SecretStringStore> pinServiceProvider) {
    return new CViewModelPinFactory(applicationProvider, repositoryProvider, pinServiceProvider);
  }

  /**
   * Sits in the same package as CViewModelPin, so it can reach the package-private constructor.
   */
  public static CViewModelPin newInstance(Provider<Application> applicationProvider,
                                          Provider<SessionViewModel> repositoryProvider,
                                          Provider<SecretStringStore> pinServiceProvider) {
    // Arguments are resolved in the order the constructor expects: application, session view
    // model, secret store.
    return new CViewModelPin(applicationProvider.get(), repositoryProvider.get(), pinServiceProvider.get());
  }
}
