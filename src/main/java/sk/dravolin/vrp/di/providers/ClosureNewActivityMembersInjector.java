/*
 * Declares the Dagger Android injector, with its abstract builder, for the injected members of
 * CActivityClosureNew.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.activity.CActivityClosureNew;

public interface ClosureNewActivityMembersInjector extends AndroidInjector<CActivityClosureNew> {
	abstract class Base extends AndroidInjector.Builder<CActivityClosureNew> {}
}
