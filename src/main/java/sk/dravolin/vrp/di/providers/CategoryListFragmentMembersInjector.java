/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of CategoriesSettingsFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.settings.categories.CategoriesSettingsFragment;

public interface CategoryListFragmentMembersInjector
		extends AndroidInjector<CategoriesSettingsFragment> {

	abstract class Base extends AndroidInjector.Builder<CategoriesSettingsFragment> {}
}
