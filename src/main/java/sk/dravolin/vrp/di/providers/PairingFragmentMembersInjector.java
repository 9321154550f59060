/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of PairingSettingsFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.settings.pairing.PairingSettingsFragment;

public interface PairingFragmentMembersInjector
		extends AndroidInjector<PairingSettingsFragment> {

	abstract class Base extends AndroidInjector.Builder<PairingSettingsFragment> {}
}
