/*
 * Declares the Dagger Android injector and its abstract builder, which together fill the injected
 * members of CategoryDetailSettingsFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.settings.categories.CategoryDetailSettingsFragment;

public interface CategoryDetailFragmentMembersInjector
		extends AndroidInjector<CategoryDetailSettingsFragment> {

	abstract class Base extends AndroidInjector.Builder<CategoryDetailSettingsFragment> {}
}
