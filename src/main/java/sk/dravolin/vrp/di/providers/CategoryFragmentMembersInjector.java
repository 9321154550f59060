/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of CategoryServicesFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.settings.categories.CategoryServicesFragment;

public interface CategoryFragmentMembersInjector
		extends AndroidInjector<CategoryServicesFragment> {

	abstract class Base extends AndroidInjector.Builder<CategoryServicesFragment> {}
}
