/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of ClosureDetailFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.closure.detail.ClosureDetailFragment;

public interface ClosureDetailFragmentMembersInjector
		extends AndroidInjector<ClosureDetailFragment> {

	abstract class Base extends AndroidInjector.Builder<ClosureDetailFragment> {}
}
