/*
 * Base class for the view models that holds the shared rest adapter and computes request
 * checksums. hashSecret feeds the data, and then a byte-shifted form of the secret, into SHA-256
 * and Base64-encodes the digest without line wrapping.
 */
package sk.dravolin.vrp.viewmodel;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import sk.dravolin.vrp.integration.core.CRestAdapter;

abstract class RestRepository {
    protected final CRestAdapter restAdapter;

    RestRepository(CRestAdapter restAdapter) {
        this.restAdapter = restAdapter;
    }

    /**
     * Returns an empty string if UTF-8 is reported as unsupported.
     */
    private String encodeBase64(byte[] bytes) {
        String result = "";
        try {
            result = new String(Base64.encode(bytes, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shifts each byte of the default-charset encoding right by 4 with sign extension. For
     * example, 'A' (65) becomes 4, and a byte of -61 becomes -4.
     */
    private byte[] toShiftedBytes(String str) {
        byte[] bytes = str.getBytes();
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = (byte) (bytes[i] >> 4);
        }
        return result;
    }

    // SHA-256 over the data followed by the shifted secret bytes; null when the secret is empty
    String hashSecret(String data, String secret) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // Null or empty data adds no bytes, so the digest then covers only the shifted secret.
            if (!TextUtils.isEmpty(data)) {
                messageDigest.update(data.getBytes());
            } else {
                messageDigest.update(new byte[0]);
            }
            if (!TextUtils.isEmpty(secret)) {
                byte[] array = toShiftedBytes(secret);
                messageDigest.update(array);
                return encodeBase64(messageDigest.digest());
            }
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA-256 algorithm also leads to the null return below.
            e.printStackTrace();
        }

        return null;
    }
}
