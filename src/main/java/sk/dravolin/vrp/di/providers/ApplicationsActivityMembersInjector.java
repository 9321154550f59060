/*
 * Declares the Dagger Android injector, with its abstract builder, for the injected members of
 * CActivityApplications.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.activity.CActivityApplications;

public interface ApplicationsActivityMembersInjector extends AndroidInjector<CActivityApplications> {
	abstract class Base extends AndroidInjector.Builder<CActivityApplications> {}
}
