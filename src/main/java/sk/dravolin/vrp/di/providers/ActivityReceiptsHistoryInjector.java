/*
 * Declares an AndroidInjector for CActivityReceiptsHistory with an empty nested abstract Builder
 * typed to that same activity, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.activity.CActivityReceiptsHistory;

public interface ActivityReceiptsHistoryInjector extends AndroidInjector<CActivityReceiptsHistory> {

    public abstract class Builder extends AndroidInjector.Builder<CActivityReceiptsHistory> {
    }
}
