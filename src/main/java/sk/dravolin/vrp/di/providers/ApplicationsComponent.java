/*
 * Declares an AndroidInjector for ApplicationDetailFragment, along with the abstract
 * AndroidInjector.Builder type that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.applications.ApplicationDetailFragment;

public interface ApplicationsComponent extends AndroidInjector<ApplicationDetailFragment> {
    abstract class ApplicationsBuilder extends AndroidInjector.Builder<ApplicationDetailFragment> {
    }
}
