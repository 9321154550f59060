/*
 * Lists the four pairing modes; the last two add one method on top of the other, already set up.
 */
package sk.dravolin.vrp.ui.fragment.settings.pairing;

/**
 * Spôsob párovania
 */

public enum PairingMode {
    PIN,
    FINGERPRINT,
    PIN_TO_EXISTING_FINGERPRINT,
    FINGERPRINT_TO_EXISTING_PIN
}
