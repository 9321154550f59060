/*
 * Declares an AndroidInjector for NewCashReceiptFragment with an empty nested abstract Builder
 * typed to that same fragment, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.receipt.create.cashreceipts.NewCashReceiptFragment;

public interface CashReceiptsFragmentInjector extends AndroidInjector<NewCashReceiptFragment> {

    public abstract class Builder extends AndroidInjector.Builder<NewCashReceiptFragment> {
    }
}
