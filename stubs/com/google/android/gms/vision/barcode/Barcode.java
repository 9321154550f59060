// Stand-in for Play Services Vision (not served): Barcode, one decoded code.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public static final int EAN_13 = 32;
    public static final int EAN_8 = 64;
    public static final int QR_CODE = 256;
    public static final int UPC_A = 512;

    /** The text the code holds. */
    public String rawValue;
}
