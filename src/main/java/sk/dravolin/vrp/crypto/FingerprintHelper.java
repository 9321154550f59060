/*
 * Drives fingerprint enrollment and unlock around an AndroidKeyStore AES key, whose alias comes
 * from the package name. Enrollment first initialises an encrypt cipher and waits for a
 * fingerprint. The listener then gets the unlocked cipher, and `storeEncryptedToken` uses it to
 * save the token together with its IV. Unlock reads the saved payload, builds a decrypt cipher
 * from the saved IV and waits for a fingerprint, after which `decryptStoredToken` recovers the
 * token. Key or cipher setup failures delete the key and report through `onAliasRemoved`.
 */
package sk.dravolin.vrp.crypto;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import sk.dravolin.vrp.R;

public class FingerprintHelper {

    @TargetApi(Build.VERSION_CODES.M)
    public void authenticate(Context context, KeyAliasListener listener, CancellationSignal cancellationSignal) {
        // The preference defaults to an empty string, so a device that has never enrolled goes
        // straight to `onAliasRemoved(null)`.
        String storedToken = SecurityPreferences.getFingerprintToken(context);
        if (!TextUtils.isEmpty(storedToken)) {
            AesKeyStoreCipher keyStoreCipher = new AesKeyStoreCipher(context, getKeyAlias(context));
            try {
                EncryptedPayload encryptedPayload = EncryptedPayload.parse(storedToken);
                // The decrypt cipher must be built from the same IV that `storeEncryptedToken`
                // saved beside the ciphertext.
                byte[] iv = encryptedPayload.getIv();

                Cipher cipher = keyStoreCipher.initDecryptCipher(iv);
                if (cipher != null) {
                    startListening(context, listener, new FingerprintManager.CryptoObject(cipher), cancellationSignal);
                } else {
                    // Cipher failed to init
                    listener.onAliasRemoved(null);
                }
            } catch (NoSuchAlgorithmException | CertificateException | InvalidKeyException | KeyStoreException | NoSuchProviderException
                    | UnrecoverableKeyException | NoSuchPaddingException | InvalidAlgorithmParameterException | IOException e) {
                // On any key or cipher setup error, the alias is deleted and the exception message
                // is passed to the listener.
                keyStoreCipher.deleteKey();
                listener.onAliasRemoved(e.getMessage());
                e.printStackTrace();
            }
        } else {
            listener.onAliasRemoved(null);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void authenticateForEnrollment(Context context, KeyAliasListener listener, CancellationSignal cancellationSignal) {
        AesKeyStoreCipher keyStoreCipher = new AesKeyStoreCipher(context, getKeyAlias(context));
        try {
            // Initialising the encrypt cipher generates a fresh IV. `storeEncryptedToken` later
            // reads that IV back from the cipher's parameters.
            Cipher cipher = keyStoreCipher.initEncryptCipher();
            startListening(context, listener, new FingerprintManager.CryptoObject(cipher), cancellationSignal);
        } catch (NoSuchAlgorithmException | CertificateException | InvalidKeyException | KeyStoreException | NoSuchProviderException
                | UnrecoverableKeyException | NoSuchPaddingException | InvalidAlgorithmParameterException | IOException e) {
            keyStoreCipher.deleteKey();
            listener.onAliasRemoved(e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean hasFingerprintHardware(Context context) {
        // The SDK check comes first and short-circuits, so the API-23 `FingerprintManager` is
        // never touched on older devices.
        return  (Build.VERSION.SDK_INT >= 23)
                && (isHardwareDetected(context));
    }

    public boolean isFingerprintUsable(Context context) {
        return  (Build.VERSION.SDK_INT >= 23)
                && (isHardwareDetected(context) && hasEnrolledFingerprints(context));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void startListening(final Context context, final KeyAliasListener listener, FingerprintManager.CryptoObject cryptoObject, CancellationSignal cancellationSignal) {
        // Without `USE_FINGERPRINT` permission no scan starts and the listener gets no callback at
        // all.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
            FingerprintManager fingerprintManager = getFingerprintManager(context);
            if (fingerprintManager != null) {
                fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0,
                        new FingerprintManager.AuthenticationCallback() {

                            @Override
                            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);
                                // On success the listener gets the cipher that the fingerprint has
                                // just unlocked, ready for `storeEncryptedToken` or
                                // `decryptStoredToken`.
                                Cipher cipher = result.getCryptoObject().getCipher();
                                listener.onCipherReady(cipher);
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                // An unmatched finger is reported with a null message, and the
                                // system keeps listening for further attempts.
                                listener.onAliasSelected(null);
                            }

                            @Override
                            public void onAuthenticationError(int errorCode, CharSequence errString) {
                                super.onAuthenticationError(errorCode, errString);
                                // 7: sensor locked after too many failed attempts
                                if (errorCode == 7) {
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onAliasSelected(context.getString(R.string.logging_fingerprint_too_many));
                                        }
                                    });
                                }
                            }

                        }, null);
            } else {
                // A missing fingerprint service is reported the same way as a failed match.
                listener.onAliasSelected(null);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasEnrolledFingerprints(Context context) {
        FingerprintManager fingerprintManager = getFingerprintManager(context);
        if (fingerprintManager == null) return false;
        boolean result = false;
        // Without permission this reports false even when fingerprints are enrolled. The same
        // holds for `isHardwareDetected` below.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
            result = fingerprintManager.hasEnrolledFingerprints();
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isHardwareDetected(Context context) {
        FingerprintManager fingerprintManager = getFingerprintManager(context);
        if (fingerprintManager == null) return false;
        boolean result = false;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
            result = fingerprintManager.isHardwareDetected();
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private FingerprintManager getFingerprintManager(Context context) {
        return context.getSystemService(FingerprintManager.class);
    }

    private String getKeyAlias(Context context) {
        // Enrollment and unlock both derive the same alias here, so they always address the same
        // key.
        return context.getPackageName() + "fingerPrintKey";
    }

    boolean storeEncryptedToken(Context context, Cipher cipher, String token) {
        try {
            // The token is encrypted as UTF-8 and the IV is taken from the cipher, then both are
            // joined through `EncryptedPayload` and saved. An exception before the save leaves the
            // stored token unchanged and returns false.
            byte[] encrypted = cipher.doFinal(token.getBytes("UTF-8"));
            byte[] iv = cipher.getParameters().getParameterSpec(IvParameterSpec.class).getIV();

            EncryptedPayload encryptedPayload = EncryptedPayload.create(encrypted, iv);
            SecurityPreferences.setFingerprintToken(context, encryptedPayload.toString());
            SecurityPreferences.setRegisterTouchId(context, true);
            SecurityPreferences.setUseTouchId(context, true);
            return true;
        } catch (BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException | InvalidParameterSpecException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * `cipher` must be the decrypt cipher handed back after a successful `authenticate`. Returns
     * null when no token is stored or decryption throws.
     */
    public String decryptStoredToken(Context context, Cipher cipher) {
        String storedToken = SecurityPreferences.getFingerprintToken(context);
        if (!TextUtils.isEmpty(storedToken)) {
            try {
                EncryptedPayload encryptedPayload = EncryptedPayload.parse(storedToken);
                byte[] plainBytes = cipher.doFinal(encryptedPayload.getCipherBytes());
                return new String(plainBytes);
            } catch (BadPaddingException | IllegalBlockSizeException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

}
