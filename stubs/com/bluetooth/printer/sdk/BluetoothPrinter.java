// Stand-in for the Bluetooth printer vendor SDK (a device; not served): keeps in memory what it was sent to print.
package com.bluetooth.printer.sdk;

import android.bluetooth.BluetoothAdapter;

import java.io.ByteArrayOutputStream;

public final class BluetoothPrinter {

    /** ESC @: resets the printer to its defaults. */
    private static final byte[] INIT = {0x1B, 0x40};

    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static String connectedAddress;

    private BluetoothPrinter() {
    }

    /** Connects to the printer with this MAC address; false if the address is not a valid one. */
    public static synchronized boolean connect(String macAddress) {
        if (macAddress == null || !BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            return false;
        }
        connectedAddress = macAddress;
        return true;
    }

    public static synchronized void disconnect() {
        connectedAddress = null;
    }

    public static synchronized boolean isConnected() {
        return connectedAddress != null;
    }

    public static synchronized void initPrinter() {
        send(INIT);
    }

    /** Sends the first length bytes of data; nothing reaches the printer while it is not connected. */
    public static synchronized void write(byte[] data, int length) {
        if (connectedAddress != null && data != null) {
            printed.write(data, 0, Math.min(length, data.length));
        }
    }

    public static synchronized void send(byte[] data) {
        if (data != null) {
            write(data, data.length);
        }
    }

    /** Everything the printer received so far, in order (for tests). */
    public static synchronized byte[] getPrinted() {
        return printed.toByteArray();
    }
}
