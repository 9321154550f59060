/*
 * Holds a ciphertext and its IV as Base64 strings and converts the pair to and from one string
 * joined by "-_-". `create` encodes raw bytes for storage. `parse` splits a stored string back
 * into its two parts, and `toString` rebuilds that same order, ciphertext first, then IV.
 */
package sk.dravolin.vrp.crypto;

import android.util.Base64;

class EncryptedPayload {
    private final String cipherText;
    private final String iv;

    private EncryptedPayload(byte[] cipherText, byte[] iv) {
        this.cipherText = encode(cipherText);
        this.iv = encode(iv);
    }

    private EncryptedPayload(String cipherText, String iv) {
        this.cipherText = cipherText;
        this.iv = iv;
    }

    static EncryptedPayload create(byte[] cipherText, byte[] iv) {
        return new EncryptedPayload(cipherText, iv);
    }

    static EncryptedPayload parse(String encryptedPayload) {
        if (encryptedPayload == null) {
            throw new NullPointerException("Input for decryption is null. Make sure to provide a valid, encrypted String for decryption.");
        }
        // Null input throws `NullPointerException`, while empty input or input without the
        // separator throws `IllegalArgumentException`. `split[0]` is read as the ciphertext and
        // `split[1]` as the IV, matching `toString`.
        if (encryptedPayload.isEmpty() || !encryptedPayload.contains("-_-")) {
            throw new IllegalArgumentException("Invalid input given for decryption operation. Make sure you provide a string that was previously encrypted by RxFingerprint.");
        }

        String[] split = encryptedPayload.split("-_-");
        return new EncryptedPayload(split[0], split[1]);
    }

    byte[] getIv() {
        return decode(iv);
    }

    public byte[] getCipherBytes() {
        return decode(cipherText);
    }

    /**
     * `encode` and `decode` both use `Base64.DEFAULT`, so a payload built by `create` round-trips
     * through `toString` and `parse`.
     */
    private String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    private byte[] decode(String base64Data) {
        return Base64.decode(base64Data, Base64.DEFAULT);
    }

    @Override
    public String toString() {
        return cipherText + "-_-" + iv;
    }
}
