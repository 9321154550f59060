/*
 * Declares an AndroidInjector for OrientationSettingsFragment, along with the abstract
 * AndroidInjector.Builder type that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.settings.orientation.OrientationSettingsFragment;

public interface OrientationSettingsComponent extends AndroidInjector<OrientationSettingsFragment> {
    abstract class OrientationSettingsBuilder extends AndroidInjector.Builder<OrientationSettingsFragment> {
    }
}
