/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of PaymentScheduleFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.PaymentScheduleFragment;

public interface PaymentScheduleFragmentMembersInjector
		extends AndroidInjector<PaymentScheduleFragment> {

	abstract class Base extends AndroidInjector.Builder<PaymentScheduleFragment> {}
}
