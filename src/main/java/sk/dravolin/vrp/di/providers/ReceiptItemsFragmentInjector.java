/*
 * Declares an AndroidInjector for ReceiptItemsFragment with an empty nested abstract Builder typed
 * to that same fragment, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.receipt.create.items.ReceiptItemsFragment;

public interface ReceiptItemsFragmentInjector extends AndroidInjector<ReceiptItemsFragment> {

    public abstract class Builder extends AndroidInjector.Builder<ReceiptItemsFragment> {
    }
}
