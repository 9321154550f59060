/*
 * Declares an AndroidInjector for CActivityServicesHistory, along with the abstract
 * AndroidInjector.Builder type that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.activity.CActivityServicesHistory;

public interface ServicesHistoryActivityComponent extends AndroidInjector<CActivityServicesHistory> {
    abstract class ServicesHistoryActivityBuilder extends AndroidInjector.Builder<CActivityServicesHistory> {
    }
}
