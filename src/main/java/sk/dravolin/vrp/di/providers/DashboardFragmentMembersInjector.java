/*
 * Declares the Dagger Android injector, with its abstract builder, for the injected members of
 * DashboardFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.dashboard.DashboardFragment;

public interface DashboardFragmentMembersInjector
		extends AndroidInjector<DashboardFragment> {

	abstract class Base extends AndroidInjector.Builder<DashboardFragment> {}
}
