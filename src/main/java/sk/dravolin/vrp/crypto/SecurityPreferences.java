/*
 * Static accessors over the default `SharedPreferences` for security state: fingerprint and PIN
 * flags, PIN length, wrong and maximum PIN attempts, the paired login, and the two encrypted
 * tokens. Every setter uses `apply`, so the disk write happens in the background while the new
 * value is already visible to reads in this process. The token accessors are package-private, so
 * only this package reads or writes ciphertext.
 */
package sk.dravolin.vrp.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SecurityPreferences {

    /**
     * Unset flags read as false.
     */
    public static Boolean getUseTouchId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("kUseTouchId", false);
    }

    public static Boolean getRegisterTouchId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("kRegTouchId", false);
    }

    public static Boolean getUsePin(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("kUsePin", false);
    }

    public static Boolean getRequirePin(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("kReqPin", false);
    }

    /**
     * Reads 0 until a PIN has been stored.
     */
    public static int getPinLength(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("kPinLength", 0);
    }

    public static int getWrongPinAttempts(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("kWrongPinAttempts", 0);
    }

    public static int getMaxPinAttempts(Context context) {
        // Reads 3 until `setMaxPinAttempts` stores a value.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("kMaxPinAttempts", 3);
    }

    public static String getPairedLogin(Context context) {
        // Reads an empty string while no login is paired.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("kPairedLogin", "");
    }

    public static void setUseTouchId(Context context, Boolean useTouchId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("kUseTouchId", useTouchId);
        editor.apply();
    }

    public static void setRegisterTouchId(Context context, Boolean registerTouchId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("kRegTouchId", registerTouchId);
        editor.apply();
    }

    public static void setUsePin(Context context, Boolean usePin) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("kUsePin", usePin);
        editor.apply();
    }

    public static void setRequirePin(Context context, Boolean requirePin) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("kReqPin", requirePin);
        editor.apply();
    }

    public static void setPinLength(Context context, int length) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("kPinLength", length);
        editor.apply();
    }

    public static void setWrongPinAttempts(Context context, int wrongPinAttempts) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("kWrongPinAttempts", wrongPinAttempts);
        editor.apply();
    }

    public static void setMaxPinAttempts(Context context, int maxPinAttempts) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("kMaxPinAttempts", maxPinAttempts);
        editor.apply();
    }

    public static void setPairedLogin(Context context, String pairedLogin) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("kPairedLogin", pairedLogin);
        editor.apply();
    }

    /**
     * Holds the Base64 RSA ciphertext written by `SecretStringStore`.
     */
    static void setPinToken(Context context, String token) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("kKeyChainMasterTokenPin", token);
        editor.apply();
    }

    static String getPinToken(Context context) {
        // Defaults to an empty string, which `loadDecrypted` treats as no stored PIN.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("kKeyChainMasterTokenPin", "");
    }

    /**
     * Holds the "ciphertext-_-iv" string produced by `EncryptedPayload.toString`.
     */
    static void setFingerprintToken(Context context, String token) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("kKeyChainMasterTokenFinger", token);
        editor.apply();
    }

    static String getFingerprintToken(Context context) {
        // Defaults to an empty string, which the fingerprint helper treats as not enrolled.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("kKeyChainMasterTokenFinger", "");
    }
}
