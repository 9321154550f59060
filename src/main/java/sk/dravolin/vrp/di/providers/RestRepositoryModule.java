/*
 * Static construction methods that the factories in this package call to build view models and
 * repositories, each returning a new instance made from the arguments it receives. The methods are
 * package-private, so any caller must live in this package. Some products are inputs to others: a
 * ServiceSorter feeds ServiceRepository and ServiceRepository2, and a ServiceRepository feeds
 * CategoryRepository and ServiceRepository2, so those inputs must be built first and passed in.
 */
package sk.dravolin.vrp.di.providers;

import android.app.Application;

import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.service.filter.ServiceSorter;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.CategoryRepository;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ClosureViewModel;
import sk.dravolin.vrp.viewmodel.LocationViewModel;
import sk.dravolin.vrp.viewmodel.MessagesViewModel;
import sk.dravolin.vrp.viewmodel.PairingViewModel;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.ServiceRepository2;
import sk.dravolin.vrp.viewmodel.SessionViewModel;
import sk.dravolin.vrp.viewmodel.SettingsRepository;
import sk.dravolin.vrp.viewmodel.VatViewModel;

/**
 * Abstract and holding only static methods, so it is never instantiated; callers reach everything
 * through the class name.
 */
public abstract class RestRepositoryModule {

	/**
	 * Needs no dependencies; each call makes a separate sorter, so a caller wanting one shared
	 * sorter must build it once and pass that same instance to the repository methods below.
	 */
	static ServiceSorter provideServiceRepository() {
		return new ServiceSorter();
	}

	static CashRegisterViewModel provideDeviceRepository(CRestAdapter adapter) {
		return new CashRegisterViewModel(adapter);
	}

	/**
	 * Used by ChitRepositoryFactory; the adapter and LocaleManager go straight to the
	 * ClientInitViewModel constructor.
	 */
	static ClientInitViewModel provideReceiptRepository(CRestAdapter adapter, LocaleManager synchronizer) {
		return new ClientInitViewModel(adapter, synchronizer);
	}

	static LocationViewModel provideLocalRepository(Application application, CRestAdapter adapter) {
		return new LocationViewModel(application, adapter);
	}

	/**
	 * Requires a ServiceSorter built beforehand, for example by provideServiceRepository.
	 */
	static ServiceRepository provideServiceRepositoryWithSorter(CRestAdapter adapter, ServiceSorter serviceSorter) {
		return new ServiceRepository(adapter, serviceSorter);
	}

	/**
	 * Does not build its own ServiceRepository; it uses whatever instance the caller passes, so
	 * sharing depends on the caller.
	 */
	static CategoryRepository provideChitRepository(CRestAdapter adapter, ServiceRepository serviceRepository) {
		return new CategoryRepository(adapter, serviceRepository);
	}

	/**
	 * Takes both a sorter and an existing ServiceRepository, so both must already exist when this
	 * is called.
	 */
	static ServiceRepository2 provideClosureRepository(CRestAdapter adapter, ServiceSorter serviceSorter, ServiceRepository serviceRepository) {
		return new ServiceRepository2(adapter, serviceSorter, serviceRepository);
	}

	/**
	 * The only method here that takes all three of Application, CRestAdapter and LocaleManager,
	 * passed to the constructor in that order.
	 */
	static SessionViewModel provideSettingsRepository(Application application, CRestAdapter adapter,  LocaleManager synchronizer) {
		return new SessionViewModel(application, adapter, synchronizer);
	}

	/**
	 * Used by ReceiptRepositoryFactory to build its ClosureViewModel.
	 */
	static ClosureViewModel provideUserRepository(CRestAdapter adapter) {
		return new ClosureViewModel(adapter);
	}

	/**
	 * Used by DashboardRepositoryFactory to build its MessagesViewModel.
	 */
	static MessagesViewModel provideTaxRepository(CRestAdapter adapter) {
		return new MessagesViewModel(adapter);
	}

	/**
	 * Used by LoginRepositoryFactory to build its PairingViewModel.
	 */
	static PairingViewModel provideDashboardRepository(CRestAdapter adapter) {
		return new PairingViewModel(adapter);
	}

	/**
	 * Used by UserLoginRepositoryFactory to build its ReceiptRepository.
	 */
	static ReceiptRepository provideLoginRepository(CRestAdapter adapter) {
		return new ReceiptRepository(adapter);
	}

	static SettingsRepository provideReportRepository(CRestAdapter adapter) {
		return new SettingsRepository(adapter);
	}

	static VatViewModel provideConfigRepository(CRestAdapter adapter) {
		return new VatViewModel(adapter);
	}
}
