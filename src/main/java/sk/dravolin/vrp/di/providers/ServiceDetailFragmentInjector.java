/*
 * Declares an AndroidInjector for ServiceDetailFragment with an empty nested abstract Builder
 * typed to that same fragment, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.service.detail.ServiceDetailFragment;

public interface ServiceDetailFragmentInjector extends AndroidInjector<ServiceDetailFragment> {

    public abstract class Builder extends AndroidInjector.Builder<ServiceDetailFragment> {
    }
}
