/*
 * Declares the Dagger Android injector and builder that fill the injected members of PinFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.login.pin.PinFragment;

public interface PinFragmentMembersInjector
		extends AndroidInjector<PinFragment> {

	abstract class Base extends AndroidInjector.Builder<PinFragment> {}
}
