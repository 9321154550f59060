/*
 * Declares the Dagger Android injector and builder that fill the injected members of
 * CActivityChit.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.activity.CActivityChit;

public interface ChitActivityMembersInjector extends AndroidInjector<CActivityChit> {
	abstract class Base extends AndroidInjector.Builder<CActivityChit> {}
}
