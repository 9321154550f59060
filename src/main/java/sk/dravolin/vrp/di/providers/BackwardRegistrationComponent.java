package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.service.backwardregistration.BackwardRegistrationFragment;

public interface BackwardRegistrationComponent extends AndroidInjector<BackwardRegistrationFragment> {
    abstract class BackwardRegistrationBuilder extends AndroidInjector.Builder<BackwardRegistrationFragment> {
    }
}
