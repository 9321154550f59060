/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of ChitCreateFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.create.chit.ChitCreateFragment;

public interface ChitFragmentMembersInjector
		extends AndroidInjector<ChitCreateFragment> {

	abstract class Base extends AndroidInjector.Builder<ChitCreateFragment> {}
}
