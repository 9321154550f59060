/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of ClosureListFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.closure.list.ClosureListFragment;

public interface ClosureListFragmentMembersInjector
		extends AndroidInjector<ClosureListFragment> {

	abstract class Base extends AndroidInjector.Builder<ClosureListFragment> {}
}
