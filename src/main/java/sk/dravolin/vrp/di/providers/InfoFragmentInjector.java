/*
 * Declares an AndroidInjector for InfoFragment plus an empty nested abstract Builder bound to the
 * same fragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.info.InfoFragment;

public interface InfoFragmentInjector extends AndroidInjector<InfoFragment> {

    public abstract class Builder extends AndroidInjector.Builder<InfoFragment> {
    }
}
