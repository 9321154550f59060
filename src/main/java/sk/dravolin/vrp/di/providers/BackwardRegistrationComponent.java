/*
 * Declares an AndroidInjector for ServiceBackwardRegistrationFragment2, paired with an abstract
 * AndroidInjector.Builder subtype that creates that injector from a fragment instance.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.service.backwardregistration.ServiceBackwardRegistrationFragment2;

public interface BackwardRegistrationComponent extends AndroidInjector<ServiceBackwardRegistrationFragment2> {
    abstract class BackwardRegistrationBuilder extends AndroidInjector.Builder<ServiceBackwardRegistrationFragment2> {
    }
}
