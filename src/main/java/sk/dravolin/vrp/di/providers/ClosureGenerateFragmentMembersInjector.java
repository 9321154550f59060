/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of ClosureNewFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.closure.generate.ClosureNewFragment;

public interface ClosureGenerateFragmentMembersInjector
		extends AndroidInjector<ClosureNewFragment> {

	abstract class Base extends AndroidInjector.Builder<ClosureNewFragment> {}
}
