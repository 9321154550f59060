/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of ApplicationNewFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.applications.ApplicationNewFragment;

public interface ApplicationsFragmentMembersInjector extends AndroidInjector<ApplicationNewFragment> {
	abstract class Base extends AndroidInjector.Builder<ApplicationNewFragment> {}
}
