/*
 * Base for keystore-backed helpers: it stores a context and a key alias and provides `deleteKey`,
 * which removes that alias from the AndroidKeyStore.
 */
package sk.dravolin.vrp.crypto;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

abstract class KeyStoreEntryDeleter {
    final Context context;
    final String alias;

    KeyStoreEntryDeleter(Context context, String alias) {
        this.context = context;
        this.alias = alias;
    }

    void deleteKey() {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded, with null as its parameter, before entries can
            // be deleted. Any failure is logged and swallowed, so callers carry on either way.
            ks.load(null);
            ks.deleteEntry(alias);
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            Log.e("Crypto provider", "An exception occured while deleting the key.");
            e.printStackTrace();
        }
    }
}
