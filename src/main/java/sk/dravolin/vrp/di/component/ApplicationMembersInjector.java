/*
 * Declares the Dagger Android injector and builder that fill the injected members of CApplication.
 */
package sk.dravolin.vrp.di.component;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.application.CApplication;

public interface ApplicationMembersInjector extends AndroidInjector<CApplication> {
	abstract class Base extends AndroidInjector.Builder<CApplication> {}
}
