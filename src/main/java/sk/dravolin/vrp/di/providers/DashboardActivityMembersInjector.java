/*
 * Declares the Dagger Android injector, with its abstract builder, for the injected members of
 * CActivityDashboard.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.activity.CActivityDashboard;

public interface DashboardActivityMembersInjector extends AndroidInjector<CActivityDashboard> {
	abstract class Base extends AndroidInjector.Builder<CActivityDashboard> {}
}
