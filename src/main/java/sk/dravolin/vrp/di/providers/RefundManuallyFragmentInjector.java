/*
 * Declares an AndroidInjector for RefundManuallyFragment with an empty nested abstract Builder
 * typed to that same fragment, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.receipt.create.refund.RefundManuallyFragment;

public interface RefundManuallyFragmentInjector extends AndroidInjector<RefundManuallyFragment> {

    public abstract class Builder extends AndroidInjector.Builder<RefundManuallyFragment> {
    }
}
