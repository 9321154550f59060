/*
 * Builds CViewModelNewCashReceipt instances from four javax.inject Providers, one per constructor
 * dependency. The providers are only stored at construction and are resolved when get or
 * newInstance runs. So each get call queries every provider again and returns a new view model;
 * create is a static shortcut for the constructor.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.cashreceipts;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;
import sk.dravolin.vrp.viewmodel.SettingsRepository;

/**
 * Factory for CViewModelNewCashReceipt.
 */
public final class CViewModelNewCashReceiptFactory implements Factory<CViewModelNewCashReceipt> {
  private final Provider<ReceiptRepository> repositoryProvider;

  private final Provider<SettingsRepository> dataManagerProvider;

  private final Provider<CashRegisterViewModel> dashboardRepositoryProvider;

  private final Provider<ClientInitViewModel> resourcesProvider;

  public CViewModelNewCashReceiptFactory(Provider<ReceiptRepository> repositoryProvider,
      Provider<SettingsRepository> dataManagerProvider,
      Provider<CashRegisterViewModel> dashboardRepositoryProvider,
      Provider<ClientInitViewModel> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public CViewModelNewCashReceipt get() {
    // Delegates to newInstance, so the factory and the static path construct the view model the
    // same way.
    return newInstance(repositoryProvider, dataManagerProvider, dashboardRepositoryProvider, resourcesProvider);
  }

  public static CViewModelNewCashReceiptFactory create(
      Provider<ReceiptRepository> repositoryProvider,
      Provider<SettingsRepository> dataManagerProvider,
      Provider<CashRegisterViewModel> dashboardRepositoryProvider,
      Provider<ClientInitViewModel> resourcesProvider) {
    return new CViewModelNewCashReceiptFactory(repositoryProvider, dataManagerProvider, dashboardRepositoryProvider, resourcesProvider);
  }

  /**
   * Calls get on each provider in constructor order: receipts, settings, dashboard source, then
   * the allowed-characters source. Sharing the package lets it reach the view model's
   * package-private constructor.
   */
  public static CViewModelNewCashReceipt newInstance(Provider<ReceiptRepository> repositoryProvider,
      Provider<SettingsRepository> dataManagerProvider,
      Provider<CashRegisterViewModel> dashboardRepositoryProvider,
      Provider<ClientInitViewModel> resourcesProvider) {
    return new CViewModelNewCashReceipt(repositoryProvider.get(), dataManagerProvider.get(), dashboardRepositoryProvider.get(), resourcesProvider.get());
  }
}
