/*
 * Declares an AndroidInjector for PaymentScheduleFragment, along with the abstract
 * AndroidInjector.Builder type that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.PaymentScheduleFragment;

public interface ReceiptCreatePaymentComponent extends AndroidInjector<PaymentScheduleFragment> {
    abstract class ReceiptCreatePaymentBuilder extends AndroidInjector.Builder<PaymentScheduleFragment> {
    }
}
