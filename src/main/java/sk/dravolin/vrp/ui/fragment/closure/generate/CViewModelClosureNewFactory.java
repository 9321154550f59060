/*
 * Dagger-style factory for CViewModelClosureNew. Each get call resolves the repository and
 * print-service providers and passes them to a new instance.
 */
package sk.dravolin.vrp.ui.fragment.closure.generate;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.ClosureViewModel;

public final class CViewModelClosureNewFactory implements Factory<CViewModelClosureNew> {
    private final Provider<ClosureViewModel> repositoryProvider;

    private final Provider<CashRegisterViewModel> printServiceProvider;

    public CViewModelClosureNewFactory(Provider<ClosureViewModel> repositoryProvider, Provider<CashRegisterViewModel> printServiceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.printServiceProvider = printServiceProvider;
    }

    public static CViewModelClosureNewFactory create(Provider<ClosureViewModel> repositoryProvider, Provider<CashRegisterViewModel> printServiceProvider) {
        return new CViewModelClosureNewFactory(repositoryProvider, printServiceProvider);
    }

    /**
     * Both providers are resolved here, once per instance created.
     */
    public static CViewModelClosureNew newInstance(Provider<ClosureViewModel> repositoryProvider, Provider<CashRegisterViewModel> printServiceProvider) {
        return new CViewModelClosureNew(repositoryProvider.get(), printServiceProvider.get());
    }

    @Override
    public CViewModelClosureNew get() {
        return newInstance(repositoryProvider, printServiceProvider);
    }

}
