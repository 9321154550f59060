/*
 * Declares an AndroidInjector for RefundCalendarFragment with an empty nested abstract Builder
 * typed to that same fragment, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.receipt.create.refund.RefundCalendarFragment;

public interface RefundCalendarFragmentInjector extends AndroidInjector<RefundCalendarFragment> {

    public abstract class Builder extends AndroidInjector.Builder<RefundCalendarFragment> {
    }
}
