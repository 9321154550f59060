package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.login.fingerprint.FingerprintFragment;

/**
 * Dagger injector that fills the members of FingerprintFragment. Its Builder creates it.
 */
public interface FingerprintFragmentInjector extends AndroidInjector<FingerprintFragment> {

    public abstract class Builder extends AndroidInjector.Builder<FingerprintFragment> {
    }
}
