package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptPaymentFragment;

public interface ReceiptCreatePaymentComponent extends AndroidInjector<ReceiptPaymentFragment> {
    abstract class ReceiptCreatePaymentBuilder extends AndroidInjector.Builder<ReceiptPaymentFragment> {
    }
}
