package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.settings.favorites.FavoritesSettingsFragment;

/**
 * Dagger injector that fills the members of FavoritesSettingsFragment. Its Builder creates it.
 */
public interface FavoritesFragmentInjector extends AndroidInjector<FavoritesSettingsFragment> {

    public abstract class Builder extends AndroidInjector.Builder<FavoritesSettingsFragment> {
    }
}
