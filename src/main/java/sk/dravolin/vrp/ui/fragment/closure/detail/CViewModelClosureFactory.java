/*
 * Dagger-style factory that builds CViewModelClosure from three providers: the application, the
 * closure repository and the cash-register print service. get delegates to the static newInstance,
 * which resolves each provider at call time.
 */
package sk.dravolin.vrp.ui.fragment.closure.detail;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.ClosureViewModel;

public final class CViewModelClosureFactory implements Factory<CViewModelClosure> {
    private final Provider<Application> appProvider;

    private final Provider<ClosureViewModel> repositoryProvider;

    private final Provider<CashRegisterViewModel> printServiceProvider;

    public CViewModelClosureFactory(Provider<Application> appProvider, Provider<ClosureViewModel> repositoryProvider, Provider<CashRegisterViewModel> printServiceProvider) {
        this.appProvider = appProvider;
        this.repositoryProvider = repositoryProvider;
        this.printServiceProvider = printServiceProvider;
    }

    public static CViewModelClosureFactory create(Provider<Application> appProvider, Provider<ClosureViewModel> repositoryProvider, Provider<CashRegisterViewModel> printServiceProvider) {
        return new CViewModelClosureFactory(appProvider, repositoryProvider, printServiceProvider);
    }

    /**
     * Each call asks every provider for a value, so whether the dependencies are shared or fresh
     * depends on the providers passed in.
     */
    public static CViewModelClosure newInstance(Provider<Application> appProvider, Provider<ClosureViewModel> repositoryProvider, Provider<CashRegisterViewModel> printServiceProvider) {
        return new CViewModelClosure(appProvider.get(), repositoryProvider.get(), printServiceProvider.get());
    }

    @Override
    public CViewModelClosure get() {
        return newInstance(appProvider, repositoryProvider, printServiceProvider);
    }

}
