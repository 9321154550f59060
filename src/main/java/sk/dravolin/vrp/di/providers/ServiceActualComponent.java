package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.service.actual.ServiceActualFragment;

public interface ServiceActualComponent extends AndroidInjector<ServiceActualFragment> {
    abstract class ServiceActualBuilder extends AndroidInjector.Builder<ServiceActualFragment> {
    }
}
