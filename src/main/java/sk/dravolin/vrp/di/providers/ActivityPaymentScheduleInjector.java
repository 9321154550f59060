/*
 * Declares an AndroidInjector for CActivityPaymentSchedule with an empty nested abstract Builder
 * typed to that same activity, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.activity.CActivityPaymentSchedule;

public interface ActivityPaymentScheduleInjector extends AndroidInjector<CActivityPaymentSchedule> {

    public abstract class Builder extends AndroidInjector.Builder<CActivityPaymentSchedule> {
    }
}
