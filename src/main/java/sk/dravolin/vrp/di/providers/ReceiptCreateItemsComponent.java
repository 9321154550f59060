package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptItemsFragment;

public interface ReceiptCreateItemsComponent extends AndroidInjector<ReceiptItemsFragment> {
    abstract class ReceiptCreateItemsBuilder extends AndroidInjector.Builder<ReceiptItemsFragment> {
    }
}
