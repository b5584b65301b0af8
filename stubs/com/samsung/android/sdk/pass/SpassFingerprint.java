package com.samsung.android.sdk.pass;

import android.content.Context;

/**
 * Stand-in for the Samsung Pass SDK (a device's SDK). A run says whether a finger is registered
 * (none by default), and plays the sensor through the listener that startIdentify kept.
 */
public class SpassFingerprint {
    /** Whether a finger is registered on this device. */
    public static boolean registeredFinger = false;
    /** The listener of the identification running now, or null. */
    public static IdentifyListener identifyListener;

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return Spass.sensorPresent && registeredFinger;
    }

    public void startIdentify(IdentifyListener listener) {
        if (!hasRegisteredFinger() || identifyListener != null) {
            throw new IllegalStateException("Identification can't start");
        }
        identifyListener = listener;
    }

    public void cancelIdentify() {
        if (identifyListener == null) {
            throw new IllegalStateException("No identification is running");
        }
        identifyListener = null;
    }

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }
}
