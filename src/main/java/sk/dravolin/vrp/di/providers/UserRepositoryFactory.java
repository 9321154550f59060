/*
 * Dagger factory that supplies a CashRegisterViewModel. get() takes a CRestAdapter from its
 * provider and passes it to provideUserRepository, which builds the object through
 * RestRepositoryModule.provideDeviceRepository and rejects a null result.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;

public final class UserRepositoryFactory implements Factory<CashRegisterViewModel> {
  private final Provider<CRestAdapter> adapterProvider;

  public UserRepositoryFactory(Provider<CRestAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public CashRegisterViewModel get() {
    // Each call resolves the adapter again and yields a new view model, since the module
    // constructs one per invocation.
    return provideInstance(adapterProvider);
  }

  public static UserRepositoryFactory create(Provider<CRestAdapter> adapterProvider) {
    return new UserRepositoryFactory(adapterProvider);
  }

  public static CashRegisterViewModel provideInstance(Provider<CRestAdapter> adapterProvider) {
    return provideUserRepository(adapterProvider.get());
  }

  public static CashRegisterViewModel provideUserRepository(CRestAdapter adapter) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideDeviceRepository(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
