/*
 * Declares an AndroidInjector for ReceiptListFragment, along with the abstract
 * AndroidInjector.Builder type that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptListFragment;

public interface ReceiptCreateCustomerComponent extends AndroidInjector<ReceiptListFragment> {
    abstract class ReceiptCreateCustomerBuilder extends AndroidInjector.Builder<ReceiptListFragment> {
    }
}
