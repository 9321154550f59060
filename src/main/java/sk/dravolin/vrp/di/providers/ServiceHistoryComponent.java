/*
 * Declares an AndroidInjector for ServicesHistoryFragment, along with the abstract
 * AndroidInjector.Builder type that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.service.history.ServicesHistoryFragment;

public interface ServiceHistoryComponent extends AndroidInjector<ServicesHistoryFragment> {
    abstract class ServiceHistoryBuilder extends AndroidInjector.Builder<ServicesHistoryFragment> {
    }
}
