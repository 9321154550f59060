/*
 * Declares an AndroidInjector for RefundReceiptsFragment with an empty nested abstract Builder
 * typed to that same fragment, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.receipt.create.refund2.RefundReceiptsFragment;

public interface RefundReceiptsFragmentInjector extends AndroidInjector<RefundReceiptsFragment> {

    public abstract class Builder extends AndroidInjector.Builder<RefundReceiptsFragment> {
    }
}
