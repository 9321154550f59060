/*
 * Declares an AndroidInjector for LoginFragment and an empty nested abstract Builder bound to the
 * same fragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.login.login.LoginFragment;

public interface LoginFragmentInjector extends AndroidInjector<LoginFragment> {

    public abstract class Builder extends AndroidInjector.Builder<LoginFragment> {
    }
}
