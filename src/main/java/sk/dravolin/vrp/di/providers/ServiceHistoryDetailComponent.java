package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.service.history.ServiceHistoryDetailFragment;

public interface ServiceHistoryDetailComponent extends AndroidInjector<ServiceHistoryDetailFragment> {
    abstract class ServiceHistoryDetailBuilder extends AndroidInjector.Builder<ServiceHistoryDetailFragment> {
    }
}
