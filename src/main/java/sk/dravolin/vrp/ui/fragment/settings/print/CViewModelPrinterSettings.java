/*
 * Backs the POS printer settings screen by reading and saving the printer choice through AppUtils
 * with the application context, and by passing dashboard data and status streams through from the
 * injected CashRegisterViewModel. getSelectedFormatIndex turns the stored printer name into a
 * position in PrinterModel.values(), so a picker built in that same enum order can show the saved
 * choice.
 */
package sk.dravolin.vrp.ui.fragment.settings.print;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.text.TextUtils;

import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.print.pos.PrinterModel;
import sk.dravolin.vrp.util.AppUtils;

public class CViewModelPrinterSettings extends AndroidViewModel {

  private final CashRegisterViewModel repository;

  CViewModelPrinterSettings(Application instance, CashRegisterViewModel vrp) {
    super(instance);
    this.repository = vrp;
  }

  void storePrinterSetting(boolean printImmediately, String selectedPrinterModel) {
    AppUtils.savePosPrinterSettings(getApplication(), printImmediately, selectedPrinterModel);
  }

  CCashRegisterDashboardDtoV2 getDashboard() {
    return repository.getCashRegister2();
  }

  /**
   * Matches case-insensitively, so a stored "ABC" selects the model whose code is "abc". Returns
   * 0, the first model, when nothing is stored or no code matches.
   */
  int getSelectedFormatIndex() {
    if (getPrinterName() != null) {
      for (int x = 0; x < PrinterModel.values().length; x++) {
        if (TextUtils.equals(PrinterModel.values()[x].getCode().toLowerCase(),
            getPrinterName().toLowerCase())) {
          return x;
        }
      }
    }
    return 0;
  }

  String getPrinterName() {
    return AppUtils.getPosPrinterType(getApplication());
  }

  LiveData<StatusResource> getPrimaryState() {
    return repository.fetchDashboard();
  }

  LiveData<StatusResource> getSecondaryState() {
    return repository.updateProfile();
  }
}
