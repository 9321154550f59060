/*
 * Declares an AndroidInjector for CActivityReceiptDetail plus an empty nested abstract Builder
 * typed to the same activity, adding nothing.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.activity.CActivityReceiptDetail;

public interface ActivityReceiptDetailInjector extends AndroidInjector<CActivityReceiptDetail> {

    public abstract class Builder extends AndroidInjector.Builder<CActivityReceiptDetail> {
    }
}
