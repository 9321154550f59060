/*
 * Declares an AndroidInjector for CActivityNewReceipt together with an empty nested abstract
 * Builder bound to the same activity type.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.activity.CActivityNewReceipt;

public interface ActivityNewReceiptInjector extends AndroidInjector<CActivityNewReceipt> {

    public abstract class Builder extends AndroidInjector.Builder<CActivityNewReceipt> {
    }
}
