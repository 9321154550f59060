/*
 * Backs the receipt settings screen with three injected sources: dashboard and status streams from
 * CashRegisterViewModel, payment types from SettingsRepository, and allowed characters from
 * ClientInitViewModel. getDefaultPaymentIndex searches the visible payment type list, so its index
 * is a position among visible types only. Each method rebuilds its result from the sources on
 * every call.
 */
package sk.dravolin.vrp.ui.fragment.settings.receipt;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.text.InputFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.SettingsRepository;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.filter.RegexInputFilter;

public class CViewModelReceiptSettings extends ViewModel {

  private final CashRegisterViewModel repository;
  private final SettingsRepository paymentTypeRepository;
  private final ClientInitViewModel receiptConfig;

  CViewModelReceiptSettings(CashRegisterViewModel repository,
      SettingsRepository paymentTypeRepositoryViewModel, ClientInitViewModel config) {
    this.repository = repository;
    this.paymentTypeRepository = paymentTypeRepositoryViewModel;
    this.receiptConfig = config;
  }

  CCashRegisterDashboardDtoV2 getDashboard() {
    return repository.getCashRegister2();
  }

  /**
   * Returns a single filter whose pattern is built from the configured allowed characters. A new
   * array and filter are made on each call.
   */
  InputFilter[] getInputFilters() {
    return new InputFilter[] {
        new RegexInputFilter(AppUtils.buildCharPattern(true,
                                                       receiptConfig.getAllowedChars()),
                             255, false),
    };
  }


  /**
   * Compares codes case-insensitively. For example, types A (visible), B (hidden) and C (visible)
   * with default "c" give the visible list [A, C] and index 1. Returns 0 when the dashboard or its
   * default is null, or when no visible code matches.
   */
  int getDefaultPaymentIndex() {
    if (repository.getCashRegister2() != null &&
        repository.getCashRegister2().getDefaultPayment() != null){
      for (CPaymentTypeDto pt:getVisiblePaymentTypes()){
        if (TextUtils.equals(pt.getCode().toLowerCase(),repository.getCashRegister2().getDefaultPayment().toLowerCase()))
          return getVisiblePaymentTypes().indexOf(pt);
      }
    }
    return 0;
  }

  /**
   * Keeps only types whose visible flag is set, in repository order. A null repository list yields
   * an empty list, and the capacity of 1 then only sizes that empty list.
   */
  List<CPaymentTypeDto> getVisiblePaymentTypes(){
    List <CPaymentTypeDto> ret = new ArrayList<>(paymentTypeRepository.getPaymentTypes() != null ? paymentTypeRepository.getPaymentTypes().size()  :1 );
    if (paymentTypeRepository.getPaymentTypes() != null) {
      for (CPaymentTypeDto pt : paymentTypeRepository.getPaymentTypes()) {
        if (pt.getVisible())
          ret.add(pt);
      }
    }
    return ret;
  }

  LiveData<StatusResource> getPrimaryState() {
    return repository.fetchDashboard();
  }

  LiveData<StatusResource> getSecondaryState() {
    return repository.updateProfile();
  }
}
