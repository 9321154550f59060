/*
 * Declares an AndroidInjector for ReceiptEanFragment plus an empty nested abstract Builder typed
 * to that same fragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptEanFragment;

public interface ReceiptCreateFragmentInjector extends AndroidInjector<ReceiptEanFragment> {

    public abstract class Builder extends AndroidInjector.Builder<ReceiptEanFragment> {
    }
}
