package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

/**
 * Stand-in for the Samsung Pass SDK (a device's SDK). A run says whether the device has the
 * sensor; by default it has none.
 */
public class Spass {
    /** Whether this device has a Samsung fingerprint sensor. */
    public static boolean sensorPresent = false;

    public void initialize(Context context) throws SsdkUnsupportedException {
        if (!sensorPresent) {
            throw new SsdkUnsupportedException("This device has no Samsung fingerprint sensor");
        }
    }

    public boolean isFeatureEnabled(int feature) {
        return sensorPresent;
    }
}
