/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of PasswordChangeFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.settings.password.PasswordChangeFragment;

public interface PasswordFragmentMembersInjector
		extends AndroidInjector<PasswordChangeFragment> {

	abstract class Base extends AndroidInjector.Builder<PasswordChangeFragment> {}
}
