/*
 * Dagger factory that builds a RegistrationViewModel from a CRestAdapter provider. Each get()
 * resolves the provider again and returns a new view model, with no caching.
 */
package sk.dravolin.vrp.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.dravolin.vrp.integration.core.CRestAdapter;

public final class RegistrationViewModelFactory implements Factory<RegistrationViewModel> {
    private final Provider<CRestAdapter> provider;

    public RegistrationViewModelFactory(Provider<CRestAdapter> provider) {
        this.provider = provider;
    }

    public static RegistrationViewModelFactory create(Provider<CRestAdapter> provider) {
        return new RegistrationViewModelFactory(provider);
    }

    /**
     * Resolves the adapter from the provider at the moment of the call.
     */
    public static RegistrationViewModel newInstance(Provider<CRestAdapter> provider) {
        return new RegistrationViewModel(provider.get());
    }

    @Override
    public RegistrationViewModel get() {
        return newInstance(provider);
    }
}
