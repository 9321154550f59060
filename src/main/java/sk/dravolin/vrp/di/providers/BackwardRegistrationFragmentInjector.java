/*
 * Declares an AndroidInjector for ServiceBackwardRegistrationFragment together with an empty
 * nested abstract Builder typed to that same fragment class, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.service.backwardregistration.ServiceBackwardRegistrationFragment;

public interface BackwardRegistrationFragmentInjector extends AndroidInjector<ServiceBackwardRegistrationFragment> {

    public abstract class Builder extends AndroidInjector.Builder<ServiceBackwardRegistrationFragment> {
    }
}
