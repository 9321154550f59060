/*
 * Declares an AndroidInjector for LanguageFragment plus an empty nested abstract Builder typed to
 * that same fragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.settings.language.LanguageFragment;

public interface LanguageFragmentInjector extends AndroidInjector<LanguageFragment> {

    public abstract class Builder extends AndroidInjector.Builder<LanguageFragment> {
    }
}
