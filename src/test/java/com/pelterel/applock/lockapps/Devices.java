/*
 * Sets, in one call, what the app sees of fingerprint support: the hardware feature flag and
 * detection, how many fingers are enrolled, and whether a secure screen lock is set.
 */
package com.pelterel.applock.lockapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Plays the device's fingerprint hardware and screen lock through Robolectric's shadows. */
final class Devices {
    static void fingerprint(Context context, boolean hardware, boolean enrolled, boolean secureLock) {
        // The system feature and the manager's hardware check get the same value.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, hardware);
        ShadowFingerprintManager manager = Shadow.extract(context.getSystemService(FingerprintManager.class));
        manager.setIsHardwareDetected(hardware);
        // Enrolled means exactly one default finger, and false leaves none.
        manager.setDefaultFingerprints(enrolled ? 1 : 0);
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(secureLock);
    }
}
