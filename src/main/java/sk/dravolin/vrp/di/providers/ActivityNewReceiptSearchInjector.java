/*
 * Declares an AndroidInjector for CActivityNewReceiptSearch with an empty nested abstract Builder
 * typed to that same activity, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.activity.CActivityNewReceiptSearch;

public interface ActivityNewReceiptSearchInjector extends AndroidInjector<CActivityNewReceiptSearch> {

    public abstract class Builder extends AndroidInjector.Builder<CActivityNewReceiptSearch> {
    }
}
