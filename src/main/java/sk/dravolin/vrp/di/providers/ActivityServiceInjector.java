/*
 * Declares an AndroidInjector for CActivityService and an empty nested abstract Builder bound to
 * the same activity.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.activity.CActivityService;

public interface ActivityServiceInjector extends AndroidInjector<CActivityService> {

    public abstract class Builder extends AndroidInjector.Builder<CActivityService> {
    }
}
