package sk.dravolin.vrp.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Generates new AES shared key in KeyStore.
 */

class AesKeyStoreCipher extends KeyStoreEntryDeleter {
    /**
     * Instantiate AES/CBC/PKCS7Padding encryption and decryption assist class for given alias key
     *
     * @param alias key alias
     */
    AesKeyStoreCipher(Context context, String alias) {
        // The alias goes to the parent; initEncryptCipher and initDecryptCipher read the inherited
        // alias field rather than taking a parameter.
        super(context, alias);
    }

    /**
     * Generates AES with AES/CBC/PKCS7Padding and saves it to KeyStore
     *
     * @param alias key alias
     * @return the {@link SecretKey} AES 256 key
     */
    @TargetApi(Build.VERSION_CODES.M)
    private SecretKey generateKey(String alias)
            throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {

        // Generating through the AndroidKeyStore provider stores the key under alias as part of
        // generation, so no separate store call follows. KeyGenParameterSpec requires API 23.
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyGenerator.init(
                new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)
                        .setKeySize(256)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(false)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
        return keyGenerator.generateKey();
    }

    /**
     * Returns stored or generates new AES key in KeyStore
     *
     * @param alias key alias
     * @return AES 256 key stored in the AndroidKeyStore
     */
    private SecretKey getOrCreateKey(String alias)
            throws NoSuchProviderException,
            NoSuchAlgorithmException,
            InvalidAlgorithmParameterException,
            UnrecoverableKeyException,
            CertificateException,
            KeyStoreException, IOException {

        // Encryption reuses an existing key under alias; a new key is created only when none is
        // found.
        if (hasKeyAlias(alias)) {
            return loadKey(alias);
        } else {
            return generateKey(alias);
        }
    }

    /**
     * Loads existing {@link SecretKey} from KeyStore by alias.
     *
     * @param alias key alias
     * @return stored key
     */
    private SecretKey loadKey(String alias)
            throws KeyStoreException,
            CertificateException,
            NoSuchAlgorithmException,
            IOException, UnrecoverableKeyException {
        final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        // The keystore must be loaded before any lookup; there is no stream or password for
        // AndroidKeyStore.
        ks.load(null);
        // KeyStore.getKey returns null when the alias does not exist.
        return (SecretKey) ks.getKey(alias, null);
    }

    /**
     * Checks if the KeyStore contains key with given alias
     *
     * @param alias key alias
     * @return true if key exists in KeyStore, false otherwise
     * @throws KeyStoreException        If no Provider supports a KeyStoreSpi implementation for the specified type.
     */
    private boolean hasKeyAlias(String alias)
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        Enumeration<String> aliases = ks.aliases();
        // Alias comparison is exact and case-sensitive. An empty keystore returns false; a null
        // alias throws on the first entry compared.
        while (aliases.hasMoreElements()) {
            String keyAlias = aliases.nextElement();
            if (alias.equals(keyAlias)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates {@link Cipher} for AES encryption.
     *
     * @return AES/CBC/PKCS7Padding cipher
     */
    @TargetApi(Build.VERSION_CODES.M)
    private Cipher createAesCipher()
            throws NoSuchPaddingException, NoSuchAlgorithmException {
        // One transformation serves both directions; each call returns a new, uninitialised
        // instance.
        return Cipher.getInstance("AES/CBC/PKCS7Padding");
    }

    /**
     * Initializes AES decryption {@link Cipher} with given {@code initializationVector}.
     *
     * @param initializationVector to be used for decryption
     * @return Decrypt AES cipher
     */
    Cipher initDecryptCipher(byte[] initializationVector)
            throws CertificateException, NoSuchAlgorithmException, IOException, InvalidKeyException, UnrecoverableKeyException, KeyStoreException,
            InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException {
        Cipher decryptCipher = createDecryptCipher();
        // Decryption uses loadKey, never getOrCreateKey, so it never creates a key. The IV must be
        // the one produced by the matching encryption, 16 bytes for AES-CBC.
        decryptCipher.init(Cipher.DECRYPT_MODE, loadKey(alias),
                new IvParameterSpec(initializationVector));
        return decryptCipher;
    }

    /**
     * Creates AES decryption {@link Cipher}.
     *
     * @return AES/CBC/PKCS7Padding decryption cipher
     */
    Cipher createDecryptCipher()
            throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException {
        return createAesCipher();
    }

    /**
     * Creates AES encryption {@link Cipher}.
     *
     * @return AES/CBC/PKCS7Padding encryption cipher
     */
    Cipher createEncryptCipher()
            throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException {
        return createAesCipher();
    }

    /**
     * Initializes encryption AES {@link Cipher} using or generating AES key on the fly.
     *
     * @return AES/CBC/PKCS7Padding encryption cipher
     */
    Cipher initEncryptCipher() throws NoSuchAlgorithmException, NoSuchPaddingException,
            NoSuchProviderException,
            InvalidAlgorithmParameterException,
            UnrecoverableKeyException,
            CertificateException,
            KeyStoreException,
            IOException,
            InvalidKeyException {
        Cipher encryptCipher;
        encryptCipher = createEncryptCipher();
        // No IV is passed, so one is generated at init. The caller must keep encryptCipher.getIV()
        // to decrypt later.
        encryptCipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(alias));
        return encryptCipher;
    }
}
