/*
 * Dagger factory that builds the receipt settings view model from three providers: the cash
 * register view model, the settings repository and the client init view model. Every get()
 * resolves all three providers and constructs a new CViewModelReceiptSettings through newInstance,
 * and nothing is cached.
 */
package sk.dravolin.vrp.ui.fragment.settings.receipt;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.SettingsRepository;

public final class ViewModelReceiptSettingsFactory implements Factory<CViewModelReceiptSettings> {
  private final Provider<CashRegisterViewModel> repositoryProvider;

  private final Provider<SettingsRepository> paymentTypeRepositoryProvider;

  private final Provider<ClientInitViewModel> receiptConfigProvider;

  /**
   * Parameters follow the view model constructor's order: cash register, then settings repository,
   * then client init.
   */
  public ViewModelReceiptSettingsFactory(Provider<CashRegisterViewModel> vrpProvider,
      Provider<SettingsRepository> paymentTypeRepositoryViewModel, Provider<ClientInitViewModel> configProvider) {
    this.repositoryProvider = vrpProvider;
    this.paymentTypeRepositoryProvider = paymentTypeRepositoryViewModel;
    this.receiptConfigProvider = configProvider;
  }

  public static ViewModelReceiptSettingsFactory create(Provider<CashRegisterViewModel> vrpProvider,
      Provider<SettingsRepository> paymentTypeRepositoryViewModel, Provider<ClientInitViewModel> configProvider) {
    return new ViewModelReceiptSettingsFactory(vrpProvider, paymentTypeRepositoryViewModel, configProvider);
  }

  public static CViewModelReceiptSettings newInstance(Provider<CashRegisterViewModel> vrpProvider,
      Provider<SettingsRepository> paymentTypeRepositoryViewModel, Provider<ClientInitViewModel> configProvider) {
    return new CViewModelReceiptSettings(vrpProvider.get(), paymentTypeRepositoryViewModel.get(),
                                         configProvider.get());
  }

  /**
   * Passes the stored providers to newInstance, so get() and a direct newInstance call build the
   * view model the same way.
   */
  @Override
  public CViewModelReceiptSettings get() {
    return newInstance(repositoryProvider, paymentTypeRepositoryProvider, receiptConfigProvider);
  }
}
