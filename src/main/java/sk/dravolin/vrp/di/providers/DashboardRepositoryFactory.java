/*
 * Dagger factory that supplies a MessagesViewModel. get() pulls a CRestAdapter from its provider
 * and passes it through provideDashboardRepository, which builds the object via
 * RestRepositoryModule.provideTaxRepository and rejects a null result. The static entry points
 * allow use without a factory instance.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.viewmodel.MessagesViewModel;

public final class DashboardRepositoryFactory implements Factory<MessagesViewModel> {
  private final Provider<CRestAdapter> adapterProvider;

  public DashboardRepositoryFactory(Provider<CRestAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public MessagesViewModel get() {
    // The module constructs a new object on each call, so every get() returns a distinct view
    // model.
    return provideInstance(adapterProvider);
  }

  public static DashboardRepositoryFactory create(Provider<CRestAdapter> adapterProvider) {
    return new DashboardRepositoryFactory(adapterProvider);
  }

  public static MessagesViewModel provideInstance(Provider<CRestAdapter> adapterProvider) {
    return provideDashboardRepository(adapterProvider.get());
  }

  public static MessagesViewModel provideDashboardRepository(CRestAdapter adapter) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideTaxRepository(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
