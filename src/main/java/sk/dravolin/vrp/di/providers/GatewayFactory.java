/*
 * Supplies VatViewModel instances by fetching a CRestAdapter from the stored provider on each get
 * and passing it to RestRepositoryModule.provideConfigRepository. The static create and proxy
 * helpers produce the same result without the caller holding a factory instance.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.viewmodel.VatViewModel;

/**
 * A {@link Factory Factory} for creating {@link VatViewModel} instances.
 */
public final class GatewayFactory implements Factory<VatViewModel> {
  private final Provider<CRestAdapter> adapterProvider;

  public GatewayFactory(Provider<CRestAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public VatViewModel get() {
    return proxyProvideGateway(adapterProvider);
  }

  public static GatewayFactory create(Provider<CRestAdapter> adapterProvider) {
    return new GatewayFactory(adapterProvider);
  }

  /**
   * A null from the module call surfaces as a NullPointerException instead of a returned value.
   */
  public static VatViewModel provideGateway(CRestAdapter adapter) {
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideConfigRepository(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VatViewModel proxyProvideGateway(Provider<CRestAdapter> adapterProvider) {
    return provideGateway(adapterProvider.get());
  }
}
