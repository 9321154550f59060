package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.service.history.ServiceHistoryFragment;

public interface ServiceHistoryComponent extends AndroidInjector<ServiceHistoryFragment> {
    abstract class ServiceHistoryBuilder extends AndroidInjector.Builder<ServiceHistoryFragment> {
    }
}
