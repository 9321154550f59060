/*
 * Dagger factory that supplies a PairingViewModel. get() takes a CRestAdapter from its provider
 * and passes it to provideLoginRepository, which builds the object through
 * RestRepositoryModule.provideDashboardRepository and rejects a null result.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.viewmodel.PairingViewModel;

public final class LoginRepositoryFactory implements Factory<PairingViewModel> {
  private final Provider<CRestAdapter> adapterProvider;

  public LoginRepositoryFactory(Provider<CRestAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public PairingViewModel get() {
    // A new view model is built on every call, because the module constructs one per invocation.
    return provideInstance(adapterProvider);
  }

  public static LoginRepositoryFactory create(Provider<CRestAdapter> adapterProvider) {
    return new LoginRepositoryFactory(adapterProvider);
  }

  public static PairingViewModel provideInstance(Provider<CRestAdapter> adapterProvider) {
    return provideLoginRepository(adapterProvider.get());
  }

  public static PairingViewModel provideLoginRepository(CRestAdapter adapter) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideDashboardRepository(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
