/*
 * Dependency-injection factory that builds a CViewModelLocation from an Application provider and a
 * location repository provider. get() creates a new view model on every call and resolves both
 * providers at that moment. create() only wraps the providers, and get() delegates to
 * newInstance(), so both construction paths share the same code.
 */
package sk.dravolin.vrp.ui.fragment.location;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.dravolin.vrp.viewmodel.LocationViewModel;

public final class CViewModelLocationFactory implements Factory<CViewModelLocation> {

    private final Provider<Application> applicationProvider;
    private final Provider<LocationViewModel> repositoryProvider;

    public CViewModelLocationFactory(Provider<Application> applicationProvider, Provider<LocationViewModel> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CViewModelLocation get() {
        return newInstance(applicationProvider, repositoryProvider);
    }

    public static CViewModelLocationFactory create(Provider<Application> applicationProvider, Provider<LocationViewModel> repositoryProvider) {
        return new CViewModelLocationFactory(applicationProvider, repositoryProvider);
    }

    public static CViewModelLocation newInstance(Provider<Application> applicationProvider, Provider<LocationViewModel> repositoryProvider) {
        return new CViewModelLocation(applicationProvider.get(), repositoryProvider.get());
    }
}
