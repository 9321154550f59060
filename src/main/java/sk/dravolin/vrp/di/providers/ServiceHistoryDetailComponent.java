/*
 * Declares an AndroidInjector for ServicesHistoryFilterFragment, along with the abstract
 * AndroidInjector.Builder type that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.service.history.ServicesHistoryFilterFragment;

public interface ServiceHistoryDetailComponent extends AndroidInjector<ServicesHistoryFilterFragment> {
    abstract class ServiceHistoryDetailBuilder extends AndroidInjector.Builder<ServicesHistoryFilterFragment> {
    }
}
