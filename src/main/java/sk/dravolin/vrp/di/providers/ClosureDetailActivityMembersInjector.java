/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of CActivityClosureDetail.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.activity.CActivityClosureDetail;

public interface ClosureDetailActivityMembersInjector extends AndroidInjector<CActivityClosureDetail> {
	abstract class Base extends AndroidInjector.Builder<CActivityClosureDetail> {}
}
