/*
 * Dagger factory that builds CViewModelFingerprint from three injected providers. A call to get
 * resolves each provider again through newInstance and constructs a new view model, so no instance
 * is cached here. It lives in the view model's package because the view model's constructor is
 * package-private.
 */
package sk.dravolin.vrp.ui.fragment.login.fingerprint;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.dravolin.vrp.crypto.FingerprintHelper;
import sk.dravolin.vrp.viewmodel.SessionViewModel;

public final class CViewModelFingerprint_Factory implements Factory<CViewModelFingerprint> {
	/**
	 * The three provider fields are kept unresolved until get is called, so each build reads their
	 * current values.
	 */
	private final Provider<Application> applicationProvider;

	private final Provider<SessionViewModel> repositoryProvider;

	private final Provider<FingerprintHelper> fingerprintManagerProvider;

	public CViewModelFingerprint_Factory(
			Provider<Application> applicationProvider,
			Provider<SessionViewModel> repositoryProvider,
			Provider<FingerprintHelper> fingerprintManagerProvider) {

		this.applicationProvider = applicationProvider;
		this.repositoryProvider = repositoryProvider;
		this.fingerprintManagerProvider = fingerprintManagerProvider;
	}

	public static CViewModelFingerprint_Factory create(
			Provider<Application> applicationProvider,
			Provider<SessionViewModel> repositoryProvider,
			Provider<FingerprintHelper> fingerprintManagerProvider) {
		return new CViewModelFingerprint_Factory(applicationProvider, repositoryProvider, fingerprintManagerProvider);
	}

	public static CViewModelFingerprint newInstance(
			Provider<Application> applicationProvider,
			Provider<SessionViewModel> repositoryProvider,
			Provider<FingerprintHelper> fingerprintManagerProvider) {
		// Each provider is resolved once, in constructor order: application, repository,
		// fingerprint helper.
		return new CViewModelFingerprint(applicationProvider.get(), repositoryProvider.get(), fingerprintManagerProvider.get());
	}

	@Override
	public CViewModelFingerprint get() {
		return newInstance(applicationProvider, repositoryProvider, fingerprintManagerProvider);
	}
}
