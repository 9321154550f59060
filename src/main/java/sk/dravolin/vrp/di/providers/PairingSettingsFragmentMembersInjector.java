/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of PairingFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.settings.pairing.PairingFragment;

public interface PairingSettingsFragmentMembersInjector
		extends AndroidInjector<PairingFragment> {

	abstract class Base extends AndroidInjector.Builder<PairingFragment> {}
}
