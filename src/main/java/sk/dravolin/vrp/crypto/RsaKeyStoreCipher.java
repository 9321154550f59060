package sk.dravolin.vrp.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

/**
 * Gets current private key from KeyStore or generates a new key pair if not present.
 */


class RsaKeyStoreCipher extends KeyStoreEntryDeleter {

    RsaKeyStoreCipher(Context context, String alias) {
        super(context, alias);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void createKeyPair(Context context, String alias)
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException,
            NoSuchProviderException, InvalidAlgorithmParameterException, IllegalStateException {

        final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        // Generates only when the alias is absent, so an existing pair is reused and its
        // certificate dates are not renewed.
        if (!ks.containsAlias(alias)) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The end date is one calendar year after the start, both taken when the pair is
            // created.
            end.add(Calendar.YEAR, 1); // One-year validity

            final KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();

            // Generation stores the pair under alias; the returned pair is not kept because it is
            // read back through getPrivateKeyEntry.
            final KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            keyPairGenerator.initialize(spec);
            keyPairGenerator.generateKeyPair();
        }
    }

    private KeyStore.PrivateKeyEntry getPrivateKeyEntry()
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableEntryException {

        final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        // getEntry returns null when the alias is absent. The cast throws ClassCastException if
        // the alias holds a different kind of entry, such as a secret key.
        final KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) ks.getEntry(alias, null);
        return privateKeyEntry;
    }

    /**
     * Initializes RSA decryption {@link Cipher} with the stored private key.
     *
     * @param initializationVector not used for RSA
     * @return Decrypt RSA cipher, or {@code null} when no key entry exists
     */
    Cipher initDecryptCipher(byte[] initializationVector)
            throws CertificateException, NoSuchAlgorithmException, IOException, InvalidKeyException, UnrecoverableEntryException, KeyStoreException,
            InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException {
        // initializationVector is ignored; the parameter keeps the same signature as the AES
        // variant.
        final KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry();
        // Returns null instead of throwing, so callers must check for null.
        if (privateKeyEntry == null) return null;
        final Cipher cipher = createDecryptCipher();
        cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
        return cipher;
    }

    /**
     * Creates RSA decryption {@link Cipher} android specific.
     *
     * @return RSA/ECB/PKCS1Padding decryption cipher
     */
    Cipher createDecryptCipher() throws NoSuchPaddingException, NoSuchAlgorithmException,
            NoSuchProviderException {
        // No provider is named here, so the platform chooses one that accepts the keystore private
        // key at init.
        return Cipher.getInstance("RSA/ECB/PKCS1Padding");
    }

    /**
     * Creates RSA encryption {@link Cipher} from the AndroidOpenSSL provider.
     *
     * @return RSA/ECB/PKCS1Padding encryption cipher
     */
    Cipher createEncryptCipher()
            throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException {
        // Throws NoSuchProviderException if the named provider is not installed.
        return Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
    }

    /**
     * Initializes encryption RSA {@link Cipher} using or generating RSA key on the fly.
     *
     * @return RSA/ECB/PKCS1Padding encryption cipher, or {@code null} when no key entry exists
     */
    Cipher initEncryptCipher() throws NoSuchAlgorithmException, NoSuchPaddingException,
            NoSuchProviderException,
            InvalidAlgorithmParameterException,
            UnrecoverableEntryException,
            CertificateException,
            KeyStoreException, IOException, InvalidKeyException, IllegalStateException {
        Cipher cipher;
        // Ensures the pair exists before it is read, so null below means the entry could not be
        // read back.
        createKeyPair(context, alias);
        final KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry();
        if (privateKeyEntry == null) return null;
        cipher = createEncryptCipher();
        // Encrypts with the certificate's public key. PKCS1 padding limits input to the key size
        // in bytes minus 11; for a 2048-bit key that is 256 - 11 = 245 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());
        return cipher;
    }
}
