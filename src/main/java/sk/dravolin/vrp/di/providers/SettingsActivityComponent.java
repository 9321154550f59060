/*
 * Declares an AndroidInjector for CActivitySettings and the abstract AndroidInjector.Builder type
 * that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.activity.CActivitySettings;

public interface SettingsActivityComponent extends AndroidInjector<CActivitySettings> {
    abstract class SettingsActivityBuilder extends AndroidInjector.Builder<CActivitySettings> {
    }
}
