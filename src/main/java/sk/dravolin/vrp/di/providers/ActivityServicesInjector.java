/*
 * Declares an AndroidInjector for CActivityServices and an empty nested abstract Builder bound to
 * the same activity.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.activity.CActivityServices;

public interface ActivityServicesInjector extends AndroidInjector<CActivityServices> {

    public abstract class Builder extends AndroidInjector.Builder<CActivityServices> {
    }
}
