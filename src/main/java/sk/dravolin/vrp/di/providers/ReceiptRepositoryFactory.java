/*
 * Dagger factory that supplies a ClosureViewModel. get() takes a CRestAdapter from its provider
 * and passes it to provideReceiptRepository, which builds the object through
 * RestRepositoryModule.provideUserRepository and rejects a null result.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.viewmodel.ClosureViewModel;

public final class ReceiptRepositoryFactory implements Factory<ClosureViewModel> {
  private final Provider<CRestAdapter> adapterProvider;

  public ReceiptRepositoryFactory(Provider<CRestAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ClosureViewModel get() {
    // Each call resolves the adapter again and yields a new view model, since the module
    // constructs one per invocation.
    return provideInstance(adapterProvider);
  }

  public static ReceiptRepositoryFactory create(Provider<CRestAdapter> adapterProvider) {
    return new ReceiptRepositoryFactory(adapterProvider);
  }

  public static ClosureViewModel provideInstance(Provider<CRestAdapter> adapterProvider) {
    return provideReceiptRepository(adapterProvider.get());
  }

  public static ClosureViewModel provideReceiptRepository(CRestAdapter adapter) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideUserRepository(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
