/*
 * Declares an AndroidInjector for ServicesFragment plus an empty nested abstract Builder typed to
 * that same fragment class.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.service.actual.ServicesFragment;

public interface ActualServiceFragmentInjector extends AndroidInjector<ServicesFragment> {

    public abstract class Builder extends AndroidInjector.Builder<ServicesFragment> {
    }
}
