/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of ClosureListFragment2.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.closure.list.ClosureListFragment2;

public interface ClosureListDetailFragmentMembersInjector
		extends AndroidInjector<ClosureListFragment2> {

	abstract class Base extends AndroidInjector.Builder<ClosureListFragment2> {}
}
