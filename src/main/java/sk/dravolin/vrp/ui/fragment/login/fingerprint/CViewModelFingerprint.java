/*
 * Drives fingerprint login for the login screen by reading and clearing the stored security
 * preferences and publishing each authentication outcome as a MasterTokenResult through
 * stateLiveData. startAuthentication picks one of three paths from sensor usability and the touch
 * ID preference, and the listener callbacks it registers are what push SUCCESS, BLOCKED, ERROR or
 * INVALIDATED. The cancellation signal is shared between startAuthentication, its callbacks and
 * cancelAuthentication. When a token is released, loadLogin hands it with this device's id to the
 * session repository, whose LiveData reports the login request.
 */
package sk.dravolin.vrp.ui.fragment.login.fingerprint;

import android.annotation.TargetApi;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Build;
import android.os.CancellationSignal;

import javax.crypto.Cipher;

import sk.dravolin.vrp.auth.status.MasterTokenResult;
import sk.dravolin.vrp.auth.status.MasterTokenStatus;
import sk.dravolin.vrp.crypto.FingerprintHelper;
import sk.dravolin.vrp.crypto.KeyAliasListener;
import sk.dravolin.vrp.crypto.SecurityPreferences;
import sk.dravolin.vrp.util.DeviceInfo;
import sk.dravolin.vrp.viewmodel.SessionViewModel;
import sk.dravolin.vrp.viewmodel.StatusResource;

/**
 * Fingerprint Controller.
 */
public class CViewModelFingerprint extends AndroidViewModel {

	/**
	 * Used only by loadLogin to send the released master token.
	 */
	private final SessionViewModel repository;
	private final FingerprintHelper fingerprintManager;
	/**
	 * Read once at construction from the application's Android id, so every login request from
	 * this view model carries the same value.
	 */
	private final String deviceId;
	/**
	 * Stays null until startAuthentication takes the touch ID path. That is why
	 * cancelAuthentication checks it before cancelling.
	 */
	private CancellationSignal cancellationSignal;
	private MutableLiveData<MasterTokenResult> stateLiveData = new MutableLiveData<>();

	CViewModelFingerprint(Application application, SessionViewModel repository, FingerprintHelper fingerprintManager) {
		super(application);
		this.repository = repository;
		this.fingerprintManager = fingerprintManager;
		this.deviceId = DeviceInfo.getAndroidId(getApplication());
	}

	/**
	 * Initiate login with the master token released by fingerprint authentication.
	 *
	 * @param masterToken String represents master token.
	 *
	 * @return StatusResource object indicates login status.
	 */
	LiveData<StatusResource> loadLogin(String masterToken) {
		// The returned LiveData belongs to the repository call. The caller must observe it to
		// react to the request's progress and result.
		return repository.authenticatePin2(deviceId, masterToken);
	}

	/**
	 * Clear the paired login and information about PIN and TOUCH_ID authentication.
	 *
	 */
	void clearStoredFingerprint() {
		// The paired login is always blanked. Each use flag is cleared only together with its
		// require or register flag. For example, UsePin true with RequirePin false leaves UsePin
		// set.
		Application app = getApplication();
		SecurityPreferences.setPairedLogin(app, "");
		if (SecurityPreferences.getRequirePin(app)) {
			SecurityPreferences.setUsePin(app, false);
			SecurityPreferences.setRequirePin(app, false);
		}
		if (SecurityPreferences.getRegisterTouchId(app)) {
			SecurityPreferences.setUseTouchId(app, false);
			SecurityPreferences.setRegisterTouchId(app, false);
		}
	}

	/**
	 * Returns observable object for fingerprint authentication state.
	 *
	 * @return MutableLiveData object.
	 */
	public MutableLiveData<MasterTokenResult> getStateLiveData() {
		return stateLiveData;
	}

	@TargetApi(Build.VERSION_CODES.M)
	public void startAuthentication() {
		// Publishes waiting first. If the sensor is usable but the touch ID preference is off,
		// neither branch below runs and this stays the final state of the call.
		stateLiveData.setValue(new MasterTokenResult(MasterTokenStatus.WAITING_FOR_INPUT, null));

		// An unusable sensor turns off both touch ID flags and reports INVALIDATED without
		// starting any authentication.
		if (!fingerprintManager.isFingerprintUsable(getApplication())) {
			SecurityPreferences.setUseTouchId(getApplication(), false);
			SecurityPreferences.setRegisterTouchId(getApplication(), false);
			stateLiveData.setValue(new MasterTokenResult(MasterTokenStatus.INVALIDATED, null));
		} else if (SecurityPreferences.getUseTouchId(getApplication())) {
			// A new signal is made for each attempt because an Android CancellationSignal stays
			// cancelled once cancel has been called.
			cancellationSignal = new CancellationSignal();
			fingerprintManager.authenticate(getApplication(), new KeyAliasListener() {
				@Override
				public void onCipherReady(Cipher cipher) {
					// The cipher passed here comes from the listener and is used to decrypt the
					// stored master token. The token then travels to observers inside the SUCCESS
					// result.
					String masterToken = fingerprintManager.decryptStoredToken(getApplication(), cipher);
					stateLiveData.setValue(new MasterTokenResult(MasterTokenStatus.SUCCESS, masterToken));
				}

				@Override
				public void onAliasSelected(String alias) {
					// Stops the running authentication before the outcome is published.
					cancellationSignal.cancel();
					// A non-null alias turns off only UseTouchId and leaves RegisterTouchId set,
					// then reports BLOCKED. A null alias leaves preferences untouched and reports
					// ERROR.
					if (alias != null) {
						SecurityPreferences.setUseTouchId(getApplication(), false);
						stateLiveData.setValue(new MasterTokenResult(MasterTokenStatus.BLOCKED, null));
					} else {
						stateLiveData.setValue(new MasterTokenResult(MasterTokenStatus.ERROR, null));
					}
				}

				@Override
				public void onAliasRemoved(String alias) {
					// Removal of the alias clears both touch ID flags, so the next
					// startAuthentication skips the touch ID path until fingerprint is registered
					// again.
					cancellationSignal.cancel();
					SecurityPreferences.setUseTouchId(getApplication(), false);
					SecurityPreferences.setRegisterTouchId(getApplication(), false);
					stateLiveData.setValue(new MasterTokenResult(MasterTokenStatus.INVALIDATED, null));
				}
			}, cancellationSignal);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	public void cancelAuthentication() {
		// Safe to call before any start. It only cancels the signal created by the latest touch ID
		// attempt.
		if (cancellationSignal != null) {
			cancellationSignal.cancel();
		}
	}

	/**
	 * Helper method for check if fingerprint authentication is enabled.
	 *
	 * @return boolean flag.
	 */
	boolean isFingerprintEnabled() {
		return SecurityPreferences.getUseTouchId(getApplication());
	}

	/**
	 * Helper method for check if PIN authentication is enabled.
	 *
	 * @return boolean flag.
	 */
	boolean isFingerprintSupported() {
		// Reads the PIN use preference, not any fingerprint setting.
		return SecurityPreferences.getUsePin(getApplication());
	}
}
