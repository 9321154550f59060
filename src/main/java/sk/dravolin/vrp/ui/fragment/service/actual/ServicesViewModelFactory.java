/*
 * Builds CViewModelServices for Dagger from three injected providers. On each get, it asks every
 * provider for a value and passes the three values in a fixed order to the view model constructor.
 * The factory itself comes from create or the constructor, which do the same thing. newInstance
 * does the same building without needing a factory.
 */
package sk.dravolin.vrp.ui.fragment.service.actual;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.VatViewModel;

public final class ServicesViewModelFactory implements Factory<CViewModelServices> {

  private final Provider<ClientInitViewModel> repositoryProvider;
  private final Provider<ServiceRepository> cacheProvider;
  private final Provider<VatViewModel> settingsProvider;

  @Override
  public CViewModelServices get() {
    // Each call builds a new CViewModelServices.
    return newInstance(repositoryProvider, cacheProvider, settingsProvider);
  }


  public static ServicesViewModelFactory create(
      Provider<ClientInitViewModel> repositoryProvider,
      Provider<ServiceRepository> cacheProvider,
      Provider<VatViewModel> settingsProvider) {
    return new ServicesViewModelFactory(repositoryProvider, cacheProvider, settingsProvider);
  }

  public static CViewModelServices newInstance(
      Provider<ClientInitViewModel> repositoryProvider,
      Provider<ServiceRepository> cacheProvider,
      Provider<VatViewModel> settingsProvider) {
    // The providers are queried in this order, and the order must match the constructor's
    // parameters.
    return new CViewModelServices(repositoryProvider.get(), cacheProvider.get(), settingsProvider.get());
  }

  public ServicesViewModelFactory(Provider<ClientInitViewModel> repositoryProvider, Provider<ServiceRepository> cacheProvider, Provider<VatViewModel> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cacheProvider = cacheProvider;
    this.settingsProvider = settingsProvider;
  }

}
