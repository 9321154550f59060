/*
 * Declares an AndroidInjector for CActivityMessages with a nested abstract Builder typed to the
 * same activity, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.activity.CActivityMessages;

public interface ActivityMessagesInjector extends
  AndroidInjector<CActivityMessages> { public abstract class Builder extends
      AndroidInjector.Builder<CActivityMessages> {
  }

}
