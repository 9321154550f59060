/*
 * Declares an AndroidInjector for MessageDetailFragment plus an empty nested abstract Builder
 * typed to that same fragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.messages.MessageDetailFragment;

public interface MessagesFragmentInjector extends AndroidInjector<MessageDetailFragment> {

    public abstract class Builder extends AndroidInjector.Builder<MessageDetailFragment> {
    }
}
