/*
 * Background task that encrypts and saves a secret in one of two ways, then reports the outcome on
 * the UI thread. The factory used picks the path: `createWithCipher` uses a fingerprint-unlocked
 * cipher, and `createWithPassword` uses a keystore alias for PIN storage. On success it records
 * which method is enabled and which login was paired in `SecurityPreferences`. The context and
 * listener are held weakly, so the task does not keep them alive.
 */
package sk.dravolin.vrp.crypto;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import javax.crypto.Cipher;

public class FingerprintAuthTask extends AsyncTask<String, Void, Boolean> {

    // 1 = fingerprint, 2 = PIN
    private int resultCode = 1;
    /**
     * If the context has been collected by the time the task runs, nothing is stored and the
     * listener is told of failure.
     */
    private final WeakReference<Context> contextRef;
    private final WeakReference<FieldValidationListener> listenerRef;
    private final SecretStringStore secretStore;
    private final FingerprintHelper fingerprintHelper;
    private Cipher cipher;
    private String keyAlias;

    private String login;

    /**
     * Each factory passes exactly one of `cipher` and `keyAlias`, and `doInBackground` picks the
     * path by testing `cipher` for null.
     */
    private FingerprintAuthTask(Context context, FieldValidationListener listener, String login, Cipher cipher, String keyAlias) {
        this.contextRef = new WeakReference<>(context);
        this.listenerRef = new WeakReference<>(listener);
        this.cipher = cipher;
        this.keyAlias = keyAlias;
        this.login = login;

        fingerprintHelper = new FingerprintHelper();
        secretStore = new SecretStringStore();
    }

    public static FingerprintAuthTask createWithPassword(Context context, String login, FieldValidationListener listener,
                                                         String keyAlias) {
        return new FingerprintAuthTask(context, listener, login, null, keyAlias);
    }

    public static FingerprintAuthTask createWithCipher(Context context, String login, FieldValidationListener listener,
                                                       Cipher cipher) {
        return new FingerprintAuthTask(context, listener, login, cipher, null);
    }

    /**
     * `params[0]` is the secret to store, so `execute` must be given at least one string.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        boolean saved = false;
        Context context = contextRef.get();

        if (context != null) {
            if (cipher != null) {
                // `resultCode` is set before storing, so the listener learns which method was
                // tried even when the save fails.
                resultCode = 1;
                saved = fingerprintHelper.storeEncryptedToken(context, cipher, params[0]);
                if (saved) {
                    SecurityPreferences.setUseTouchId(context, true);
                    SecurityPreferences.setRegisterTouchId(context, true);
                    SecurityPreferences.setPairedLogin(context, login);
                }
            } else {
                resultCode = 2;
                // On this path the alias becomes the keystore alias for the RSA key in
                // `SecretStringStore`.
                saved = secretStore.storeEncrypted(context, keyAlias, params[0]);
                if (saved) {
                    SecurityPreferences.setUsePin(context, true);
                    SecurityPreferences.setRequirePin(context, true);
                    SecurityPreferences.setPairedLogin(context,login);
                }
            }
        }
        return saved;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // If the listener has been collected, the result is dropped without a call.
        FieldValidationListener listener = listenerRef.get();
        if (listener != null) {
            if (result) {
                listener.onFieldValid(resultCode);
            } else {
                listener.onFieldInvalid(resultCode);
            }
        }
    }
}
