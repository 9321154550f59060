/*
 * Declares an AndroidInjector for SettingsFragment and the abstract AndroidInjector.Builder type
 * that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.core.common.settings.SettingsFragment;

public interface SettingsFragmentComponent extends AndroidInjector<SettingsFragment> {
    abstract class SettingsFragmentBuilder extends AndroidInjector.Builder<SettingsFragment> {
    }
}
