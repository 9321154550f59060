/*
 * Dagger factory that builds a CViewModelApplications from a RegistrationViewModel provider; get
 * delegates to newInstance, which calls the provider each time it runs.
 */
package sk.dravolin.vrp.ui.fragment.applications;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.viewmodel.RegistrationViewModel;

public final class CViewModelApplicationsFactory
		implements Factory<CViewModelApplications> {
	private final Provider<RegistrationViewModel> provider;

	public CViewModelApplicationsFactory(Provider<RegistrationViewModel> provider) {
		this.provider = provider;
	}

	public static CViewModelApplicationsFactory create(Provider<RegistrationViewModel> provider) {
		return new CViewModelApplicationsFactory(provider);
	}

	/**
	 * provider.get() runs on every call, so whether callers share one RegistrationViewModel
	 * depends on the provider, not on this factory.
	 */
	public static CViewModelApplications newInstance(Provider<RegistrationViewModel> provider) {
		return new CViewModelApplications(provider.get());
	}

	@Override
	public CViewModelApplications get() {
		return newInstance(this.provider);
	}
}
