package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptCustomerFragment;

public interface ReceiptCreateCustomerComponent extends AndroidInjector<ReceiptCustomerFragment> {
    abstract class ReceiptCreateCustomerBuilder extends AndroidInjector.Builder<ReceiptCustomerFragment> {
    }
}
