/*
 * Declares an AndroidInjector for MessagesFragment plus an empty nested abstract Builder typed to
 * that same fragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.messages.MessagesFragment;

public interface MessageListFragmentInjector extends
  AndroidInjector<MessagesFragment> { public abstract class Builder extends
      AndroidInjector.Builder<MessagesFragment> {
  }

}
