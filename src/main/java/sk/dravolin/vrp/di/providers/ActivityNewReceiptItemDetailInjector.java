/*
 * Declares an AndroidInjector for CActivityNewReceiptItemDetail with an empty nested abstract
 * Builder typed to that same activity, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.activity.CActivityNewReceiptItemDetail;

public interface ActivityNewReceiptItemDetailInjector extends AndroidInjector<CActivityNewReceiptItemDetail> {

    public abstract class Builder extends AndroidInjector.Builder<CActivityNewReceiptItemDetail> {
    }
}
