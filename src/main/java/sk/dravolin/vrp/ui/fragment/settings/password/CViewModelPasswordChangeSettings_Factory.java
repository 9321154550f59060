/*
 * Builds CViewModelPasswordChangeSettings instances for dependency injection. get and
 * provideInstance pull a SessionViewModel from the held Provider on every call, so each new
 * instance receives whatever the provider yields at that moment. create only wraps the provider.
 */
package sk.dravolin.vrp.ui.fragment.settings.password;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.dravolin.vrp.viewmodel.SessionViewModel;

public final class CViewModelPasswordChangeSettings_Factory implements Factory<CViewModelPasswordChangeSettings> {

    private final Provider<SessionViewModel> provider;

  public CViewModelPasswordChangeSettings_Factory(Provider<SessionViewModel> provider) {
    this.provider = provider;
  }

  public static CViewModelPasswordChangeSettings_Factory create(Provider<SessionViewModel> provider) {
    return new CViewModelPasswordChangeSettings_Factory(provider);
  }

  public static CViewModelPasswordChangeSettings provideInstance(Provider<SessionViewModel> provider) {
    return new CViewModelPasswordChangeSettings(provider.get());
  }

  @Override
  public CViewModelPasswordChangeSettings get() {
    return provideInstance(provider);
  }
}
