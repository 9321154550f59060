/*
 * Encrypts a string with an RSA key from the keystore under a caller-given alias and saves the
 * Base64 result as the PIN token in `SecurityPreferences`. `loadDecrypted` reverses this with the
 * same alias. A successful store also resets the wrong-attempt count and turns the PIN flags on.
 * Crypto failures are printed and turned into false or null instead of being thrown.
 */
package sk.dravolin.vrp.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

public class SecretStringStore {

    /**
     * Gates on API 18 (`JELLY_BEAN_MR2`), the level the keystore methods below target.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    Boolean storeEncrypted(Context context, String alias, String token) {
        String encrypted = encryptValue(context, alias, token);
        // A null or empty result from `encryptValue` means encryption failed, so nothing is
        // written and false is returned.
        if (!TextUtils.isEmpty(encrypted)) {
            SecurityPreferences.setPinToken(context, encrypted);
            // The counter is reset so that newly stored credentials start with zero failed
            // attempts.
            SecurityPreferences.setWrongPinAttempts(context, 0);
            SecurityPreferences.setRequirePin(context, true);
            SecurityPreferences.setUsePin(context, true);
            // The stored PIN length is taken from the alias string, not from the token.
            SecurityPreferences.setPinLength(context, alias.length());
            return true;
        } else {
            return false;
        }
    }

    /**
     * The caller must pass the alias used when storing. Returns null when no token is stored or
     * decryption fails.
     */
    public String loadDecrypted(Context context, String alias) {
        String encrypted = SecurityPreferences.getPinToken(context);
        if (!TextUtils.isEmpty(encrypted)) {
            return decryptValue(context, alias, encrypted);
        } else {
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private String encryptValue(Context context, String alias, String value) {
        String retString = null;
        try {
            RsaKeyStoreCipher keyStoreCipher = new RsaKeyStoreCipher(context, alias);

            Cipher cipher = keyStoreCipher.initEncryptCipher();

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            cipherOutputStream.write(value.getBytes("UTF-8"));
            // Closing the `CipherOutputStream` finishes the cipher and writes the last block, so
            // `toByteArray` must come after `close`.
            cipherOutputStream.close();

            byte[] vals = outputStream.toByteArray();
            retString = Base64.encodeToString(vals, Base64.DEFAULT);
        } catch (UnrecoverableEntryException | NoSuchAlgorithmException | CertificateException | NoSuchPaddingException |
                InvalidKeyException | KeyStoreException | IOException | NoSuchProviderException | InvalidAlgorithmParameterException
                | IllegalStateException e) {
            e.printStackTrace();
        }
        return retString;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private String decryptValue(Context context, String alias, String encrypted) {
        String result = null;
        try {
            RsaKeyStoreCipher keyStoreCipher = new RsaKeyStoreCipher(context, alias);
            // Null is passed for the IV, since this RSA path uses none.
            Cipher cipher = keyStoreCipher.initDecryptCipher(null);
            // A null cipher leaves the result null and skips decryption.
            if (cipher != null) {
                CipherInputStream cipherInputStream = new CipherInputStream(
                        new ByteArrayInputStream(Base64.decode(encrypted, Base64.DEFAULT)), cipher);

                ArrayList<Byte> values = new ArrayList<>();
                int nextByte;
                // Bytes are read one at a time until -1 marks the end of the stream, kept in a
                // list, then copied into an array of the exact size.
                while ((nextByte = cipherInputStream.read()) != -1) {
                    values.add((byte) nextByte);
                }

                byte[] bytes = new byte[values.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.get(i);
                }
                cipherInputStream.close();

                // Decoded as UTF-8, matching the encoding used in `encryptValue`.
                result = new String(bytes, 0, bytes.length, "UTF-8");
            }
        } catch (UnrecoverableEntryException | NoSuchAlgorithmException | CertificateException | InvalidKeyException | KeyStoreException
                | NoSuchPaddingException | IOException | InvalidAlgorithmParameterException | NoSuchProviderException e) {
            e.printStackTrace();
        }
        return result;
    }


}
