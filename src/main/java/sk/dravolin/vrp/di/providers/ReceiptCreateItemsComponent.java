/*
 * Declares an AndroidInjector for ReceiptItemDetailFragment, along with the abstract
 * AndroidInjector.Builder type that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptItemDetailFragment;

public interface ReceiptCreateItemsComponent extends AndroidInjector<ReceiptItemDetailFragment> {
    abstract class ReceiptCreateItemsBuilder extends AndroidInjector.Builder<ReceiptItemDetailFragment> {
    }
}
