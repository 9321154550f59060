/*
 * Stores the given repository straight into the fragment's initRepository field, with no checks.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail;

import sk.dravolin.vrp.viewmodel.ClientInitViewModel;

public final class ViewModelInjector {
  public static void setRepository(ReceiptDetailFragment fragment, ClientInitViewModel repository) {
    fragment.initRepository = repository;
  }
}
