/*
 * Builds CViewModelPairingSettings for Dagger from five providers held in fields. create only
 * wraps the providers in a new factory. Each get() passes them to newInstance, which calls get()
 * on every provider and constructs a new view model, so this class caches nothing. It lives in the
 * same package because the view model's constructor is package-private.
 */
package sk.dravolin.vrp.ui.fragment.settings.pairing;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.crypto.FingerprintHelper;
import sk.dravolin.vrp.crypto.SecretStringStore;
import sk.dravolin.vrp.viewmodel.PairingViewModel;
import sk.dravolin.vrp.viewmodel.SessionViewModel;

/**
 * Továrňa pre triedu CViewModelPairingSettings
 */

public final class CViewModelPairingSettingsFactory implements Factory<CViewModelPairingSettings> {

    private final Provider<Application> applicationProvider;

    private final Provider<SessionViewModel> userRepositoryProvider;

    private final Provider<PairingViewModel> pairingRepositoryProvider;

    private final Provider<FingerprintHelper> authenticatorProvider;

    private final Provider<SecretStringStore> pinCryptoProvider;

    public CViewModelPairingSettingsFactory(Provider<Application> applicationProvider, Provider<SessionViewModel> userRepositoryProvider, Provider<PairingViewModel> pairingRepositoryProvider, Provider<FingerprintHelper> authenticatorProvider, Provider<SecretStringStore> pinCryptoProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.pairingRepositoryProvider = pairingRepositoryProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.pinCryptoProvider = pinCryptoProvider;
    }

    public static CViewModelPairingSettingsFactory create(Provider<Application> applicationProvider, Provider<SessionViewModel> userRepositoryProvider, Provider<PairingViewModel> pairingRepositoryProvider, Provider<FingerprintHelper> authenticatorProvider, Provider<SecretStringStore> pinCryptoProvider) {
        return new CViewModelPairingSettingsFactory(applicationProvider, userRepositoryProvider, pairingRepositoryProvider, authenticatorProvider, pinCryptoProvider);
    }

    /**
     * Takes providers rather than values and resolves them in constructor order: application,
     * session, pairing repository, fingerprint helper, then PIN store.
     */
    public static CViewModelPairingSettings newInstance(Provider<Application> application, Provider<SessionViewModel> userRepository, Provider<PairingViewModel> pairingRepository, Provider<FingerprintHelper> authenticator, Provider<SecretStringStore> pinCrypto) {
        return new CViewModelPairingSettings(application.get(), userRepository.get(), pairingRepository.get(), authenticator.get(), pinCrypto.get());
    }

    @Override
    public CViewModelPairingSettings get() {
        // Returns a fresh view model on every call; any reuse has to come from whoever holds this
        // factory.
        return newInstance(applicationProvider, userRepositoryProvider, pairingRepositoryProvider, authenticatorProvider, pinCryptoProvider);
    }

}
