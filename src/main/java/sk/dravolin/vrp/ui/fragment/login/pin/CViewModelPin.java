/*
 * Turns PIN key presses into a stored password and keeps the wrong-attempt count in
 * SecurityPreferences. Digits are buffered until they reach the configured PIN length. The
 * buffered PIN is then used to decrypt the saved secret through SecretStringStore. A failed
 * decrypt raises the persisted wrong-attempt count and can switch PIN login off; a successful one
 * clears the count and returns the password. The caller passes that password to observeLogin,
 * which authenticates with the device's Android ID as the key.
 */
package sk.dravolin.vrp.ui.fragment.login.pin;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import sk.dravolin.vrp.auth.status.MasterTokenResult;
import sk.dravolin.vrp.auth.status.MasterTokenStatus;
import sk.dravolin.vrp.crypto.SecretStringStore;
import sk.dravolin.vrp.crypto.SecurityPreferences;
import sk.dravolin.vrp.viewmodel.SessionViewModel;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.util.DeviceInfo;

public class CViewModelPin extends AndroidViewModel {
    private final SessionViewModel repository;
    private final SecretStringStore pinService;
    private final String pinKey;
    /**
     * Buffer of digits typed so far; it is emptied after every full-length attempt, whether it
     * succeeds or fails.
     */
    private String enteredPin = "";


    CViewModelPin(Application application, SessionViewModel sessionViewModel,
                  SecretStringStore pinService) {
        super(application);
        repository = sessionViewModel;
        this.pinService = pinService;
        // Read once when the view model is built and sent with every observeLogin call.
        pinKey = DeviceInfo.getAndroidId(getApplication());
    }

    /**
     * Returns WAITING_FOR_INPUT until the buffer is as long as getPinLength. For example, with a
     * length of 4, the first three digits only append and the fourth triggers decryption; a longer
     * buffer also triggers it.
     */
    MasterTokenResult submitPinDigit(String pinDigit) {
        enteredPin = enteredPin.concat(pinDigit);
        int pinLength = getPinLength();
        if (enteredPin.length() < pinLength) {
            return new MasterTokenResult(MasterTokenStatus.WAITING_FOR_INPUT, null);
        }
        // The entered PIN acts as the decryption key; a null or empty result counts as a wrong
        // PIN.
        String password = pinService.loadDecrypted(getApplication(), enteredPin);
        if (password == null || password.length() <= 0) {
            enteredPin = "";
            int failedAttempts = getFailedAttempts();
            int maxAttempts = getRemainingAttempts();
            // The new count is stored before the limit is checked. For example, with a maximum of
            // 3 and 2 earlier failures, 3 is stored and 3 - 3 = 0 turns PIN use off.
            SecurityPreferences.setWrongPinAttempts(getApplication(), failedAttempts + 1);
            // no attempts left: PIN login gets switched off
            if (maxAttempts - (failedAttempts + 1) <= 0) {
                SecurityPreferences.setUsePin(getApplication(), false);
                return new MasterTokenResult(MasterTokenStatus.ERROR, null);
            }
            return new MasterTokenResult(MasterTokenStatus.ERROR, null);
        } else {
            enteredPin = "";
            // A success clears the counter, so later failures start again from zero.
            SecurityPreferences.setWrongPinAttempts(getApplication(), 0);
            return new MasterTokenResult(MasterTokenStatus.SUCCESS, password);
        }
    }

    /**
     * Takes the password returned in a SUCCESS result of submitPinDigit.
     */
    LiveData<StatusResource> observeLogin(final String password) {
        return repository.authenticatePin2(pinKey, password);
    }

    /**
     * Always clears the paired login. PIN and fingerprint use are turned off only when their
     * require or register flag is set, and that flag is cleared too.
     */
    void resetPinState() {
        SecurityPreferences.setPairedLogin(getApplication(), "");
        if (SecurityPreferences.getRequirePin(getApplication())) {
            SecurityPreferences.setUsePin(getApplication(), false);
            SecurityPreferences.setRequirePin(getApplication(), false);
        }
        if (SecurityPreferences.getRegisterTouchId(getApplication())) {
            SecurityPreferences.setUseTouchId(getApplication(), false);
            SecurityPreferences.setRegisterTouchId(getApplication(), false);
        }
    }

    /**
     * Removes the last buffered digit; an empty buffer stays empty. Both cases report
     * WAITING_FOR_INPUT.
     */
    MasterTokenResult deleteLastDigit() {
        if (enteredPin.length() > 0) {
            enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
            return new MasterTokenResult(MasterTokenStatus.WAITING_FOR_INPUT, null);
        } else {
            return new MasterTokenResult(MasterTokenStatus.WAITING_FOR_INPUT, null);
        }
    }

    /**
     * Returns the configured maximum as stored, not the maximum minus failures; submitPinDigit
     * subtracts the failures itself.
     */
    int getRemainingAttempts() {
        return SecurityPreferences.getMaxPinAttempts(getApplication());
    }

    int getEnteredLength() {
        return enteredPin.length();
    }

    int getPinLength() {
        return SecurityPreferences.getPinLength(getApplication());
    }

    int getFailedAttempts() {
        return SecurityPreferences.getWrongPinAttempts(getApplication());
    }

    boolean isFingerprintEnabled() {
        return SecurityPreferences.getUseTouchId(getApplication());
    }

    /**
     * Returns the stored use-PIN flag unchanged.
     */
    boolean isPinLocked() {
        return SecurityPreferences.getUsePin(getApplication());
    }
}
