/*
 * Declares an AndroidInjector for CActivityNewCashReceipt plus an empty nested abstract Builder
 * bound to that same activity type.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.activity.CActivityNewCashReceipt;

public interface ActivityNewCashReceiptInjector extends AndroidInjector<CActivityNewCashReceipt> {

    public abstract class Builder extends AndroidInjector.Builder<CActivityNewCashReceipt> {
    }
}
