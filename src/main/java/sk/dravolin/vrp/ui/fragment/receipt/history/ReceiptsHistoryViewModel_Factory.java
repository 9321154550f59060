/*
 * Dagger factory that builds CViewModelReceiptsHistory from an application provider and a
 * ReceiptRepository provider. Each get call asks both providers for a value at that moment and
 * constructs a new view model with them; create only wraps the two providers.
 */
package sk.dravolin.vrp.ui.fragment.receipt.history;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.dravolin.vrp.viewmodel.ReceiptRepository;

public final class ReceiptsHistoryViewModel_Factory implements Factory<CViewModelReceiptsHistory> {
  /**
   * Supplies the Application passed as the first constructor argument.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Despite its name, it supplies the ReceiptRepository passed as the second constructor argument.
   */
  private final Provider<ReceiptRepository> appSettingsProvider;

  public ReceiptsHistoryViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ReceiptRepository> appSettingsProvider) {
    this.applicationProvider = applicationProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public CViewModelReceiptsHistory get() {
    return newInstance(applicationProvider, appSettingsProvider);
  }

  /**
   * Static entry point that only stores the providers; nothing is resolved until get is called.
   */
  public static ReceiptsHistoryViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<ReceiptRepository> appSettingsProvider) {
    return new ReceiptsHistoryViewModel_Factory(applicationProvider, appSettingsProvider);
  }

  /**
   * Resolves both providers in argument order and returns a new view model on each call.
   */
  public static CViewModelReceiptsHistory newInstance(Provider<Application> applicationProvider,
      Provider<ReceiptRepository> appSettingsProvider) {
    return new CViewModelReceiptsHistory(applicationProvider.get(), appSettingsProvider.get());
  }
}
