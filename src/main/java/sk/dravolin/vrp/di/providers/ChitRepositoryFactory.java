/*
 * Dagger factory that supplies a ClientInitViewModel built from a CRestAdapter and a
 * LocaleManager. get() resolves both providers, then hands the two values to
 * provideChitRepository, which delegates construction to
 * RestRepositoryModule.provideReceiptRepository and rejects a null result. The static create,
 * provideInstance and provideChitRepository let generated code enter at any stage without holding
 * a factory object.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;

public final class ChitRepositoryFactory implements Factory<ClientInitViewModel> {
  private final Provider<CRestAdapter> adapterProvider;

  private final Provider<LocaleManager> syncProvider;

  public ChitRepositoryFactory(
      Provider<CRestAdapter> adapterProvider, Provider<LocaleManager> syncProvider) {
    this.adapterProvider = adapterProvider;
    this.syncProvider = syncProvider;
  }

  @Override
  public ClientInitViewModel get() {
    return provideInstance(adapterProvider, syncProvider);
  }

  public static ChitRepositoryFactory create(
      Provider<CRestAdapter> adapterProvider, Provider<LocaleManager> syncProvider) {
    return new ChitRepositoryFactory(adapterProvider, syncProvider);
  }

  public static ClientInitViewModel provideInstance(
      Provider<CRestAdapter> adapterProvider, Provider<LocaleManager> syncProvider) {
    // The adapter is resolved before the LocaleManager, matching the module's parameter order.
    return provideChitRepository(adapterProvider.get(), syncProvider.get());
  }

  public static ClientInitViewModel provideChitRepository(
      CRestAdapter adapter, LocaleManager synchronizer) {
    // Throws a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideReceiptRepository(adapter, synchronizer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
