/*
 * Builds CViewModelPaymentSchedule for Dagger from four providers: the Application, settings,
 * receipt repository and cash register view model. get() asks each provider for a value when it is
 * called and passes the results to a new view model, so no instance is cached here. The static
 * create and provideInstance let generated or manual code build the factory or a view model
 * without holding a factory instance.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;
import sk.dravolin.vrp.viewmodel.SettingsRepository;

public final class PaymentScheduleViewModelFactory implements Factory<CViewModelPaymentSchedule> {
    private final Provider<Application> applicationProvider;
    private final Provider<SettingsRepository> settingsStoreProvider;
    private final Provider<ReceiptRepository> repositoryProvider;
    private final Provider<CashRegisterViewModel> dataStoreProvider;

    @Override
    public CViewModelPaymentSchedule get() {
        // Each call builds a fresh view model; whether callers share one depends on how they keep
        // the result.
        return provideInstance(this.applicationProvider, this.settingsStoreProvider, this.repositoryProvider, this.dataStoreProvider);
    }

    public PaymentScheduleViewModelFactory(Provider<Application> applicationProvider, Provider<SettingsRepository> settingsStoreProvider, Provider<ReceiptRepository> repositoryProvider, Provider<CashRegisterViewModel> dataStoreProvider) {
        this.applicationProvider = applicationProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.repositoryProvider = repositoryProvider;
        this.dataStoreProvider = dataStoreProvider;
    }

    public static PaymentScheduleViewModelFactory create(Provider<Application> applicationProvider, Provider<SettingsRepository> settingsStoreProvider, Provider<ReceiptRepository> repositoryProvider, Provider<CashRegisterViewModel> dataStoreProvider) {
        return new PaymentScheduleViewModelFactory(applicationProvider, settingsStoreProvider, repositoryProvider, dataStoreProvider);
    }

    public static CViewModelPaymentSchedule provideInstance(Provider<Application> applicationProvider, Provider<SettingsRepository> settingsStoreProvider, Provider<ReceiptRepository> repositoryProvider, Provider<CashRegisterViewModel> dataStoreProvider) {
        // The providers are queried in argument order at call time, so any scoping or lazy
        // creation they apply decides whether their values are shared.
        return new CViewModelPaymentSchedule(applicationProvider.get(), settingsStoreProvider.get(), repositoryProvider.get(), dataStoreProvider.get());
    }
}
