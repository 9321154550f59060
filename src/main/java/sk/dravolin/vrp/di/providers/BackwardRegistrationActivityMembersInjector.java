/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of CActivityBackwardRegistration.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.activity.CActivityBackwardRegistration;

public interface BackwardRegistrationActivityMembersInjector extends AndroidInjector<CActivityBackwardRegistration> {
	abstract class Base extends AndroidInjector.Builder<CActivityBackwardRegistration> {}
}
