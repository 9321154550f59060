/*
 * Declares an AndroidInjector for ReceiptGridFragment, along with the abstract
 * AndroidInjector.Builder type that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptGridFragment;

public interface ReceiptCreateHeaderComponent extends AndroidInjector<ReceiptGridFragment> {
    abstract class ReceiptCreateHeaderBuilder extends AndroidInjector.Builder<ReceiptGridFragment> {
    }
}
