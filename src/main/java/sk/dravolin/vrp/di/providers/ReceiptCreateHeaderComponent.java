package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptHeaderFragment;

public interface ReceiptCreateHeaderComponent extends AndroidInjector<ReceiptHeaderFragment> {
    abstract class ReceiptCreateHeaderBuilder extends AndroidInjector.Builder<ReceiptHeaderFragment> {
    }
}
