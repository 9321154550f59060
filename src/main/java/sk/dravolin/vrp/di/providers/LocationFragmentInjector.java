/*
 * Declares an AndroidInjector for LocationFragment plus an empty nested abstract Builder typed to
 * that same fragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.location.LocationFragment;

public interface LocationFragmentInjector extends AndroidInjector<LocationFragment> {

    public abstract class Builder extends AndroidInjector.Builder<LocationFragment> {
    }
}
