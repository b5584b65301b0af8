package com.samsung.android.sdk;

/**
 * Stand-in for the Samsung Pass SDK (a device's SDK): thrown where the device has no Samsung
 * fingerprint sensor.
 */
public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
