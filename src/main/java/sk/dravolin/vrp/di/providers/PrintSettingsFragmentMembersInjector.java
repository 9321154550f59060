/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of PrintSettingsFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.settings.print.PrintSettingsFragment;

public interface PrintSettingsFragmentMembersInjector
		extends AndroidInjector<PrintSettingsFragment> {

	abstract class Base extends AndroidInjector.Builder<PrintSettingsFragment> {}
}
