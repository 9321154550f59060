/*
 * Dagger factory that supplies a LocationViewModel built from the Application and a CRestAdapter.
 * get() resolves both providers and passes the values to provideLocalRepository, which delegates
 * to RestRepositoryModule.provideLocalRepository and rejects a null result. The static create,
 * provideInstance and provideLocalRepository let callers enter at any stage without a factory
 * object.
 */
package sk.dravolin.vrp.di.providers;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.viewmodel.LocationViewModel;

public final class LocalRepositoryFactory implements Factory<LocationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CRestAdapter> adapterProvider;

  public LocalRepositoryFactory(
      Provider<Application> applicationProvider, Provider<CRestAdapter> adapterProvider) {
    this.applicationProvider = applicationProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public LocationViewModel get() {
    // Providers are queried on every call and the module creates a new object each time, so no
    // instance is reused here.
    return provideInstance(applicationProvider, adapterProvider);
  }

  public static LocalRepositoryFactory create(
      Provider<Application> applicationProvider, Provider<CRestAdapter> adapterProvider) {
    return new LocalRepositoryFactory(applicationProvider, adapterProvider);
  }

  public static LocationViewModel provideInstance(
      Provider<Application> applicationProvider, Provider<CRestAdapter> adapterProvider) {
    // The Application is resolved before the adapter, matching the module's parameter order.
    return provideLocalRepository(applicationProvider.get(), adapterProvider.get());
  }

  public static LocationViewModel provideLocalRepository(
      Application application, CRestAdapter adapter) {
    // Throws a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideLocalRepository(application, adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
