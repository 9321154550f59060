/*
 * Builds CViewModelReceiptDetail instances from two injection providers. The factory only keeps
 * the providers; each get() call asks both of them for a value at that moment and passes the
 * results to the package-private constructor.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;

public final class ReceiptDetailViewModelFactory implements Factory<CViewModelReceiptDetail> {
  private final Provider<CashRegisterViewModel> dashboardRepositoryProvider;
  private final Provider<ReceiptRepository> receiptRepositoryProvider;

  public ReceiptDetailViewModelFactory(Provider<CashRegisterViewModel> dashboardRepositoryProvider, Provider<ReceiptRepository> receiptRepositoryProvider) {
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
  }

  /**
   * Static counterpart of the constructor; it stores the providers without calling them, so
   * nothing is resolved until get() runs.
   */
  public static ReceiptDetailViewModelFactory create(Provider<CashRegisterViewModel> dashboardRepositoryProvider, Provider<ReceiptRepository> receiptRepositoryProvider) {
    return new ReceiptDetailViewModelFactory(dashboardRepositoryProvider, receiptRepositoryProvider);
  }

  /**
   * Resolves the dashboard provider before the receipt provider and passes them in the
   * constructor's parameter order.
   */
  public static CViewModelReceiptDetail newInstance(Provider<CashRegisterViewModel> dashboardRepositoryProvider, Provider<ReceiptRepository> receiptRepositoryProvider) {
    return new CViewModelReceiptDetail(dashboardRepositoryProvider.get(), receiptRepositoryProvider.get());
  }

  @Override
  public CViewModelReceiptDetail get() {
    return newInstance(this.dashboardRepositoryProvider, this.receiptRepositoryProvider);
  }
}
