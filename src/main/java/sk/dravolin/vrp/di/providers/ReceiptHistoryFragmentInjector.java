/*
 * Declares an AndroidInjector for ReceiptsHistoryFullscreenFragment together with an empty nested
 * abstract Builder typed to that same fragment, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.receipt.history.ReceiptsHistoryFullscreenFragment;

public interface ReceiptHistoryFragmentInjector extends AndroidInjector<ReceiptsHistoryFullscreenFragment> {

    public abstract class Builder extends AndroidInjector.Builder<ReceiptsHistoryFullscreenFragment> {
    }
}
