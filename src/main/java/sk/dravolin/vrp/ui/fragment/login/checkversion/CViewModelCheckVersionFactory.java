/*
 * Dependency-injection factory for CViewModelCheckVersion that holds an Application provider and a
 * client-init repository provider. get() creates a new view model on every call and resolves both
 * providers at that moment. create() only wraps the providers, and get() delegates to
 * newInstance(), so both construction paths share the same code.
 */
package sk.dravolin.vrp.ui.fragment.login.checkversion;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.dravolin.vrp.viewmodel.ClientInitViewModel;

public final class CViewModelCheckVersionFactory implements Factory<CViewModelCheckVersion> {

    private final Provider<Application> applicationProvider;
    private final Provider<ClientInitViewModel> repositoryProvider;

    public CViewModelCheckVersionFactory(Provider<Application> applicationProvider, Provider<ClientInitViewModel> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CViewModelCheckVersion get() {
        return newInstance(this.applicationProvider, this.repositoryProvider);
    }

    public static CViewModelCheckVersionFactory create(Provider<Application> applicationProvider, Provider<ClientInitViewModel> repositoryProvider) {
        return new CViewModelCheckVersionFactory(applicationProvider, repositoryProvider);
    }

    /**
     * Can call the package-private constructor because this class is in the same package.
     */
    public static CViewModelCheckVersion newInstance(Provider<Application> applicationProvider, Provider<ClientInitViewModel> repositoryProvider) {
        return new CViewModelCheckVersion(applicationProvider.get(), repositoryProvider.get());
    }
}
