/*
 * Declares the Dagger Android injector and builder that fill the injected members of
 * CActivityLogin.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.activity.CActivityLogin;

public interface LoginActivityMembersInjector extends AndroidInjector<CActivityLogin> {
	abstract class Base extends AndroidInjector.Builder<CActivityLogin> {}
}
