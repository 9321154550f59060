/*
 * Declares an AndroidInjector for FilterFragment and the abstract AndroidInjector.Builder type
 * that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.service.actual.FilterFragment;

public interface ServiceActualComponent extends AndroidInjector<FilterFragment> {
    abstract class ServiceActualBuilder extends AndroidInjector.Builder<FilterFragment> {
    }
}
