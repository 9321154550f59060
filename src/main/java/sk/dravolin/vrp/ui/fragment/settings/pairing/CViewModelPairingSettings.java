/*
 * Backs the pairing settings screen by reading and writing pairing and unlock flags in
 * SecurityPreferences, exposing this phone's paired-device name, and running PIN and fingerprint
 * authentication through FingerprintHelper. The constructor maps the repository's paired-device
 * list once into a LiveData that holds only this device's name, and observePairingStatus triggers
 * the load that feeds it. Both authentication flows share one CancellationSignal field and report
 * through their own LiveData. The fingerprint flow leaves a Cipher in a field that
 * sendFingerprintCode requires, so that flow must succeed before a fingerprint code can be sent.
 */
package sk.dravolin.vrp.ui.fragment.settings.pairing;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.arch.core.util.Function;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.os.CancellationSignal;
import android.text.TextUtils;

import java.util.List;

import javax.crypto.Cipher;

import sk.pelrira.crp.client.responses.dto.CPairedDeviceDto;
import sk.pelrira.crp.client.responses.dto.CVrpUserDto;
import sk.dravolin.vrp.crypto.FieldValidationListener;
import sk.dravolin.vrp.crypto.FingerprintAuthTask;
import sk.dravolin.vrp.crypto.FingerprintHelper;
import sk.dravolin.vrp.crypto.KeyAliasListener;
import sk.dravolin.vrp.crypto.SecretStringStore;
import sk.dravolin.vrp.crypto.SecurityPreferences;
import sk.dravolin.vrp.auth.status.MasterTokenResult;
import sk.dravolin.vrp.auth.status.MasterTokenStatus;
import sk.dravolin.vrp.util.DeviceInfo;
import sk.dravolin.vrp.viewmodel.PairingViewModel;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.viewmodel.SessionViewModel;
import sk.dravolin.vrp.viewmodel.StatusResource;

/**
 * ViewModel pre nastavenia párovania zariadenia
 */

public class CViewModelPairingSettings extends AndroidViewModel {

    private final PairingViewModel pairingRepository;

    private final SessionViewModel userRepository;

    private final FingerprintHelper authenticator;

    private final SecretStringStore pinCrypto;

    /**
     * Set only when startFingerprintAuthentication reaches onCipherReady; while it is null,
     * sendFingerprintCode does nothing.
     */
    private Cipher cipher;

    /**
     * Replaced by each start call, so cancelAuthentication reaches only the most recently started
     * flow.
     */
    private CancellationSignal cancellationSignal;

    private final MutableLiveData<MasterTokenStatus> fingerprintState = new MutableLiveData<>();

    /**
     * Carries the decrypted master token alongside SUCCESS; other statuses carry null.
     */
    private final MutableLiveData<MasterTokenResult> pinState = new MutableLiveData<>();

    /**
     * Built once here and handed out by every observePairingStatus call.
     */
    private final LiveData<Resource<String>> pairingStatus;

    CViewModelPairingSettings(Application application, SessionViewModel userRepository, PairingViewModel pairingRepository, FingerprintHelper authenticator, SecretStringStore pinCrypto) {
        super(application);
        this.userRepository = userRepository;
        this.pairingRepository = pairingRepository;
        this.authenticator = authenticator;
        this.pinCrypto = pinCrypto;
        this.pairingStatus = Transformations.map(pairingRepository.getPairedDevices(), new Function<Resource<List<CPairedDeviceDto>>, Resource<String>>() {
            @Override
            public Resource<String> apply(Resource<List<CPairedDeviceDto>> as) {
                // Status 0 becomes success with this device's name and 1 becomes loading. Any
                // other value, such as 2, becomes an error that keeps the source's error response
                // and HTTP code.
                int status = as.status;
                if (status != 0) {
                    if (status != 1) {
                        return Resource.error(as.errorResponse, as.httpCode, null);
                    }
                    return Resource.loading(null);
                }
                return Resource.success(findPairedDeviceName(as.data));
            }
        });
    }

    /**
     * Matches each entry's device id against this phone's Android id. If several match, the loop
     * keeps the last one; a null list or no match gives null.
     */
    private String findPairedDeviceName(List<CPairedDeviceDto> pairedDevices) {
        String currDeviceId = DeviceInfo.getAndroidId(getApplication());
        String name = null;
        if (pairedDevices != null) {
            for (CPairedDeviceDto pairedDevice : pairedDevices) {
                if (TextUtils.equals(currDeviceId, pairedDevice.getDeviceId())) {
                    name = pairedDevice.getDeviceName();
                }
            }
        }
        return name;
    }

    /**
     * Sends the given address and password together with this phone's name and Android id; the
     * returned LiveData carries the outcome.
     */
    LiveData<Resource<String>> pairDevice(String macAddress, String password) {
        return pairingRepository.addPairedDevice(macAddress, password, DeviceInfo.getDeviceName(), DeviceInfo.getAndroidId(getApplication()));
    }

    /**
     * Hands the pin and the application context to SecretStringStore.loadDecrypted and returns
     * whatever it gives back.
     */
    public String encryptPin(String pin) {
        return pinCrypto.loadDecrypted(getApplication(), pin);
    }

    /**
     * Silently does nothing when the address is empty or no user or login is loaded. Otherwise it
     * runs a FingerprintAuthTask with the pin, passing the address as its only argument; results
     * arrive through the listener.
     */
    void sendPairingCode(String macAddress, String pin, FieldValidationListener validationListener) {
        if (!TextUtils.isEmpty(macAddress) && getCurrentUser() != null && getCurrentUser().getLogin() != null) {
            FingerprintAuthTask authTask = FingerprintAuthTask.createWithPassword(getApplication(), getCurrentUser().getLogin(), validationListener, pin);
            authTask.execute(new String[]{macAddress});
        }
    }

    /**
     * Uses the same guards as sendPairingCode plus a non-null cipher, which only a successful
     * startFingerprintAuthentication supplies.
     */
    void sendFingerprintCode(String macAddress, FieldValidationListener validationListener) {
        if (!TextUtils.isEmpty(macAddress) && cipher != null && getCurrentUser() != null && getCurrentUser().getLogin() != null) {
            FingerprintAuthTask authTask = FingerprintAuthTask.createWithCipher(getApplication(), getCurrentUser().getLogin(), validationListener, cipher);
            authTask.execute(new String[]{macAddress});
        }
    }

    void setFingerprintPreference(boolean fingerprintEnabled) {
        SecurityPreferences.setUseTouchId(getApplication(), fingerprintEnabled);
    }

    /**
     * Each call asks the repository to cancel pairing for this phone's Android id and returns that
     * request's status.
     */
    LiveData<StatusResource> getPairingStatus() {
        return pairingRepository.cancelPairing(DeviceInfo.getAndroidId(getApplication()));
    }

    /**
     * Enabling first resets the wrong-PIN attempt counter to zero so that the count starts fresh;
     * disabling leaves the counter unchanged.
     */
    void setPinEnabled(boolean enabled) {
        if (enabled) {
            SecurityPreferences.setWrongPinAttempts(getApplication(), 0);
        }
        SecurityPreferences.setUsePin(getApplication(), enabled);
    }

    public MutableLiveData<MasterTokenResult> getPinState() {
        return pinState;
    }

    public MutableLiveData<MasterTokenStatus> getFingerprintState() {
        return fingerprintState;
    }

    /**
     * True only when a user is loaded and its login equals the login stored as paired.
     */
    boolean isCurrentUserPaired() {
        return getCurrentUser() != null && TextUtils.equals(getCurrentUser().getLogin(), SecurityPreferences.getPairedLogin(getApplication()));
    }

    boolean isFingerprintSupported() {
        return authenticator.isFingerprintUsable(getApplication());
    }

    boolean isFingerprintConfigured() {
        return authenticator.hasFingerprintHardware(getApplication());
    }

    /**
     * Answers from the register-touch-id flag, which disablePairing and resetPairing clear.
     */
    boolean isPinSet() {
        return SecurityPreferences.getRegisterTouchId(getApplication());
    }

    boolean isFingerprintEnabled() {
        return SecurityPreferences.getUseTouchId(getApplication());
    }

    boolean isPairingPending() {
        return SecurityPreferences.getRequirePin(getApplication());
    }

    /**
     * Answers from the use-PIN flag that setPinEnabled writes.
     */
    boolean isBlocked() {
        return SecurityPreferences.getUsePin(getApplication());
    }

    CVrpUserDto getCurrentUser() {
        return userRepository.getUser();
    }

    /**
     * Starts a load of paired devices and returns the shared mapped LiveData, which updates when
     * the load reports.
     */
    LiveData<Resource<String>> observePairingStatus() {
        pairingRepository.loadPairedDevices();
        return pairingStatus;
    }

    /**
     * Acts only for the paired user, turning off fingerprint registration and use; PIN flags stay
     * as they are.
     */
    void disablePairing() {
        if (isCurrentUserPaired()) {
            SecurityPreferences.setRegisterTouchId(getApplication(), false);
            SecurityPreferences.setUseTouchId(getApplication(), false);
        }
    }

    /**
     * Acts only for the paired user: it overwrites the stored paired login and clears the PIN,
     * fingerprint, require-PIN and register flags.
     */
    void resetPairing() {
        if (isCurrentUserPaired()) {
            SecurityPreferences.setPairedLogin(getApplication(), "");
            SecurityPreferences.setUsePin(getApplication(), false);
            SecurityPreferences.setUseTouchId(getApplication(), false);
            SecurityPreferences.setRequirePin(getApplication(), false);
            SecurityPreferences.setRegisterTouchId(getApplication(), false);
        }
    }

    /**
     * Publishes WAITING_FOR_INPUT before starting, so observers see input pending.
     * LiveData.setValue must run on the main thread, so the listener callbacks are expected to
     * arrive there.
     */
    @SuppressLint("NewApi")
    public void startPinAuthentication() {
        pinState.setValue(new MasterTokenResult(MasterTokenStatus.WAITING_FOR_INPUT, null));
        cancellationSignal = new CancellationSignal();
        authenticator.authenticate(getApplication(), new KeyAliasListener() {
            @Override
            public void onAliasSelected(String alias) {
                // Either alias outcome ends the flow: a non-null alias means BLOCKED and a null
                // alias means ERROR.
                cancellationSignal.cancel();
                if (alias != null) {
                    pinState.setValue(new MasterTokenResult(MasterTokenStatus.BLOCKED, null));
                } else {
                    pinState.setValue(new MasterTokenResult(MasterTokenStatus.ERROR, null));
                }
            }

            @Override
            public void onAliasRemoved(String alias) {
                cancellationSignal.cancel();
                pinState.setValue(new MasterTokenResult(MasterTokenStatus.INVALIDATED, null));
            }

            @Override
            public void onCipherReady(Cipher cipher) {
                // Unlike the alias callbacks, this one leaves the signal alone; it decrypts the
                // stored token with the ready cipher and publishes it with SUCCESS.
                String masterToken = authenticator.decryptStoredToken(getApplication(), cipher);
                pinState.setValue(new MasterTokenResult(MasterTokenStatus.SUCCESS, masterToken));
            }
        }, cancellationSignal);
    }

    /**
     * Mirrors startPinAuthentication but uses the enrollment call and publishes bare statuses.
     * Because it overwrites the shared signal, a PIN flow still running can no longer be cancelled
     * through cancelAuthentication.
     */
    @SuppressLint("NewApi")
    public void startFingerprintAuthentication() {
        fingerprintState.setValue(MasterTokenStatus.WAITING_FOR_INPUT);
        cancellationSignal = new CancellationSignal();
        authenticator.authenticateForEnrollment(getApplication(), new KeyAliasListener() {
            @Override
            public void onAliasSelected(String alias) {
                cancellationSignal.cancel();
                if (alias != null) {
                    fingerprintState.setValue(MasterTokenStatus.BLOCKED);
                } else {
                    fingerprintState.setValue(MasterTokenStatus.ERROR);
                }
            }

            @Override
            public void onAliasRemoved(String alias) {
                cancellationSignal.cancel();
                fingerprintState.setValue(MasterTokenStatus.INVALIDATED);
            }

            @Override
            public void onCipherReady(Cipher cipher) {
                // Keeps the cipher for a later sendFingerprintCode instead of decrypting anything
                // now.
                CViewModelPairingSettings.this.cipher = cipher;
                fingerprintState.setValue(MasterTokenStatus.SUCCESS);
            }
        }, cancellationSignal);
    }

    /**
     * Does nothing when no flow has started yet, because the signal is still null.
     */
    @TargetApi(23)
    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

}
