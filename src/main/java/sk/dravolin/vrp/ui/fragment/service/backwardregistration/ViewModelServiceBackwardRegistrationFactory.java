/*
 * Builds CViewModelServiceBackwardRegistration for Dagger from three providers, one for each
 * constructor argument. create wraps the providers in a factory. get delegates to newInstance,
 * which calls each provider once and passes the results to the view model's package-private
 * constructor. So each get returns a new view model, built with whatever objects the providers
 * return at that moment.
 */
package sk.dravolin.vrp.ui.fragment.service.backwardregistration;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ServiceRepository2;
import sk.dravolin.vrp.viewmodel.VatViewModel;

public final class ViewModelServiceBackwardRegistrationFactory implements Factory<CViewModelServiceBackwardRegistration> {
  private final Provider<ServiceRepository2> serviceRepositoryProvider;

  private final Provider<ClientInitViewModel> settingsProvider;

  private final Provider<VatViewModel> vatRepositoryProvider;

  public ViewModelServiceBackwardRegistrationFactory(
      Provider<ServiceRepository2> serviceRepositoryProvider,
      Provider<ClientInitViewModel> settingsProvider,
      Provider<VatViewModel> vatRepositoryProvider) {
    this.serviceRepositoryProvider = serviceRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.vatRepositoryProvider = vatRepositoryProvider;
  }

  @Override
  public CViewModelServiceBackwardRegistration get() {
    // Providers are resolved at each call, not when the factory is built.
    return newInstance(serviceRepositoryProvider, settingsProvider, vatRepositoryProvider);
  }

  public static ViewModelServiceBackwardRegistrationFactory create(
      Provider<ServiceRepository2> serviceRepositoryProvider,
      Provider<ClientInitViewModel> settingsProvider,
      Provider<VatViewModel> vatRepositoryProvider) {
    return new ViewModelServiceBackwardRegistrationFactory(serviceRepositoryProvider, settingsProvider, vatRepositoryProvider);
  }

  public static CViewModelServiceBackwardRegistration newInstance(
      Provider<ServiceRepository2> serviceRepositoryProvider,
      Provider<ClientInitViewModel> settingsProvider,
      Provider<VatViewModel> vatRepositoryProvider) {
    // The provider results are passed in constructor order: service repository, settings, then VAT
    // repository.
    return new CViewModelServiceBackwardRegistration(serviceRepositoryProvider.get(), settingsProvider.get(), vatRepositoryProvider.get());
  }
}
