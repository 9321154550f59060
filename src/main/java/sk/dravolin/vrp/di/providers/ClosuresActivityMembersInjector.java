/*
 * Declares the Dagger Android injector, with its abstract builder, for the injected members of
 * CActivityClosures.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.activity.CActivityClosures;

public interface ClosuresActivityMembersInjector extends AndroidInjector<CActivityClosures> {
	abstract class Base extends AndroidInjector.Builder<CActivityClosures> {}
}
