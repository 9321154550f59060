/*
 * Dagger factory that creates the printer settings view model from an application provider and a
 * CashRegisterViewModel provider. Each get() call reads both providers and constructs a new
 * CViewModelPrinterSettings, so no instance is kept here.
 */
package sk.dravolin.vrp.ui.fragment.settings.print;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;

public final class ViewModelPrinterSettingsFactory implements Factory<CViewModelPrinterSettings> {
  private final Provider<CashRegisterViewModel> repositoryProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Takes the application provider first and the repository provider second, the same order as the
   * view model constructor.
   */
  public ViewModelPrinterSettingsFactory(
      Provider<Application> applicationProvider, Provider<CashRegisterViewModel> vrpProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = vrpProvider;
  }

  public static ViewModelPrinterSettingsFactory create(
      Provider<Application> applicationProvider, Provider<CashRegisterViewModel> vrpProvider) {
    return new ViewModelPrinterSettingsFactory(applicationProvider, vrpProvider);
  }

  /**
   * Resolves both providers at call time rather than holding their values.
   */
  public static CViewModelPrinterSettings newInstance(
      Provider<Application> applicationProvider, Provider<CashRegisterViewModel> vrpProvider) {
    return new CViewModelPrinterSettings(applicationProvider.get(), vrpProvider.get());
  }

  @Override
  public CViewModelPrinterSettings get() {
    return newInstance(applicationProvider, repositoryProvider);
  }
}
