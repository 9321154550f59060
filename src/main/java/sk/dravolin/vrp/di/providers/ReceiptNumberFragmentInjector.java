/*
 * Declares an AndroidInjector for ReceiptNumberFragment with an empty nested abstract Builder
 * typed to that same fragment, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.receipt.create.refund.ReceiptNumberFragment;

public interface ReceiptNumberFragmentInjector extends AndroidInjector<ReceiptNumberFragment> {

    public abstract class Builder extends AndroidInjector.Builder<ReceiptNumberFragment> {
    }
}
