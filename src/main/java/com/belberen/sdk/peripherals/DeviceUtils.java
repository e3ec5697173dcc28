package com.belberen.sdk.peripherals;

import android.content.Context;
import android.util.Log;

/**
 * Byte helpers and the end-to-end encryption (E2E) mode check shared by the peripherals.
 */
public class DeviceUtils {
    /** This library takes reads as the reader sends them and does not require them encrypted. */
    static final boolean LIBRARY_E2E_MODE = false;
    /** The SDK's preferences on the Android device, and the key of the E2E mode set there. */
    static final String PREFS = "com.belberen.sdk";
    static final String PREF_E2E_MODE = "E2EMode";

    /** Hex digits, two per byte, space separated (for the log). */
    public static String byteArrayToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0)
                sb.append(' ');
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Hex digits, two per byte, nothing between them: {0x01, 0x24} gives "0124". */
    public static String byteArrayToString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data)
            sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    /** a followed by b; either may be null. */
    public static byte[] concatByteArrays(byte[] a, byte[] b) {
        if (a == null)
            return b == null ? null : b.clone();
        if (b == null)
            return a.clone();
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /**
     * Compares the E2E mode set on this Android device with the library's and logs a warning when they
     * differ. @return true when they agree
     */
    public static boolean checkE2EMode(Context context) {
        boolean deviceMode = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(PREF_E2E_MODE, LIBRARY_E2E_MODE);
        if (deviceMode != LIBRARY_E2E_MODE)
            Log.w(DeviceUtils.class.getName(), "E2E mode of the device (" + deviceMode
                    + ") differs from the library's (" + LIBRARY_E2E_MODE + ")");
        return deviceMode == LIBRARY_E2E_MODE;
    }
}
