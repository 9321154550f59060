/*
 * Callbacks for a selected alias, a ready Cipher and a removed alias.
 */
package sk.dravolin.vrp.crypto;

import javax.crypto.Cipher;

public interface KeyAliasListener {
    void onAliasSelected(String alias);

    void onCipherReady(Cipher cipher);

    void onAliasRemoved(String alias);
}
