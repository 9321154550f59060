/*
 * Declares the Dagger Android injector and its abstract builder, which together fill the injected
 * members of PaymentScheduleOverviewFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.PaymentScheduleOverviewFragment;

public interface PaymentScheduleDetailFragmentMembersInjector
		extends AndroidInjector<PaymentScheduleOverviewFragment> {

	abstract class Base extends AndroidInjector.Builder<PaymentScheduleOverviewFragment> {}
}
