/*
 * Declares the Dagger Android injector and its builder for the injected members of BaseActivity.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.activity.BaseActivity;

public interface ActivityMembersInjector extends AndroidInjector<BaseActivity> {
	abstract class Base extends AndroidInjector.Builder<BaseActivity> {}
}
