package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptSummaryFragment;

public interface ReceiptCreateSummaryComponent extends AndroidInjector<ReceiptSummaryFragment> {
    abstract class ReceiptCreateSummaryBuilder extends AndroidInjector.Builder<ReceiptSummaryFragment> {
    }
}
