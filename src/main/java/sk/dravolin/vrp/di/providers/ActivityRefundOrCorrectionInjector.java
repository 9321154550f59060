/*
 * Declares an AndroidInjector for CActivityRefundOrCorrection with an empty nested abstract
 * Builder typed to that same activity, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.activity.CActivityRefundOrCorrection;

public interface ActivityRefundOrCorrectionInjector extends AndroidInjector<CActivityRefundOrCorrection> {

    public abstract class Builder extends AndroidInjector.Builder<CActivityRefundOrCorrection> {
    }
}
