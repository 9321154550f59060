/*
 * Dagger factory that supplies a ReceiptRepository. get() takes a CRestAdapter from its provider
 * and passes it to provideUserLoginRepository, which builds the object through
 * RestRepositoryModule.provideLoginRepository and rejects a null result.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;

public final class UserLoginRepositoryFactory implements Factory<ReceiptRepository> {
  private final Provider<CRestAdapter> adapterProvider;

  public UserLoginRepositoryFactory(Provider<CRestAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ReceiptRepository get() {
    // The module builds a new repository on each call, so repeated get() calls return distinct
    // objects.
    return provideInstance(adapterProvider);
  }

  public static UserLoginRepositoryFactory create(Provider<CRestAdapter> adapterProvider) {
    return new UserLoginRepositoryFactory(adapterProvider);
  }

  public static ReceiptRepository provideInstance(Provider<CRestAdapter> adapterProvider) {
    return provideUserLoginRepository(adapterProvider.get());
  }

  public static ReceiptRepository provideUserLoginRepository(CRestAdapter adapter) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideLoginRepository(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
