/*
 * Gives the receipt detail screen one object through which it reaches two repositories. Each
 * method forwards to a single call on the receipt repository or the cash register object and
 * returns that call's result unchanged, so all the state lives in those objects and none of it
 * lives here.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.viewmodel.StatusResource;

public class CViewModelReceiptDetail extends ViewModel {
  private final ReceiptRepository receiptRepository;
  private final CashRegisterViewModel dashboardRepository;

  CViewModelReceiptDetail(CashRegisterViewModel dashboardRepository, ReceiptRepository receiptRepository) {
    this.receiptRepository = receiptRepository;
    this.dashboardRepository = dashboardRepository;
  }

  LiveData<StatusResource> loadReceipt(long sid) {
    return receiptRepository.printReceipt(sid);
  }

  /**
   * Passes both sid and email to sendReceipt2; nothing is checked here, so an empty or null email
   * reaches the repository as it is.
   */
  LiveData<StatusResource> loadReceiptByKey(long sid, String email) {
    return receiptRepository.sendReceipt2(sid, email);
  }

  CCashRegisterDashboardDtoV2 getDashboard() {
    return dashboardRepository.getCashRegister2();
  }

  LiveData<StatusResource> getStatus() {
    return dashboardRepository.fetchDashboard();
  }

  LiveData<Resource<CReceiptDataOutDtoV4>> loadReceiptDetail(long sid) {
    return receiptRepository.loadReceipt(sid);
  }
}
