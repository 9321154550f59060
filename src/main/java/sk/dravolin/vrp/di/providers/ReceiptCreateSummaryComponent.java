/*
 * Declares an AndroidInjector for NewReceiptOverviewFragment, along with the abstract
 * AndroidInjector.Builder type that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.create.NewReceiptOverviewFragment;

public interface ReceiptCreateSummaryComponent extends AndroidInjector<NewReceiptOverviewFragment> {
    abstract class ReceiptCreateSummaryBuilder extends AndroidInjector.Builder<NewReceiptOverviewFragment> {
    }
}
