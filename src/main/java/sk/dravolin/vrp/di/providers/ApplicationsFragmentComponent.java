/*
 * Declares an AndroidInjector for ApplicationsFragment, along with the abstract
 * AndroidInjector.Builder type that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.applications.ApplicationsFragment;

public interface ApplicationsFragmentComponent extends AndroidInjector<ApplicationsFragment> {
    abstract class ApplicationsFragmentBuilder extends AndroidInjector.Builder<ApplicationsFragment> {
    }
}
