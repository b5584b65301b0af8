/*
 * Checks fingerprint unlock on MainActivity and AppLockerActivity through two paths. One is
 * Android's FingerprintManager, played by Robolectric's shadow. The other is the Samsung Pass
 * classes, whose static fields the tests set and read to play the sensor and its listener. A match
 * opens the app list or unlocks the locked package. Errors, failed starts and repeated failures
 * bring back the pattern, which showsPattern checks across three views.
 */
package com.pelterel.applock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FingerprintUnlockTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The FingerPrint preference is on, and a finger is enrolled on detected hardware behind a
        // secure lock, so the standard fingerprint layout shows unless a test changes this.
        Patterns.saved(app, "hash", "blue").edit().putBoolean("FingerPrint", true).commit();
        Apps.install(app, "com.whatsapp", "WhatsApp");
        Devices.fingerprint(app, true, true, true);
        // samsung() swaps this model for a Samsung one.
        ShadowBuild.setModel("Pixel 9");
    }

    @After
    public void tearDown() {
        // These Spass fields are static, so they are reset here to keep one test's sensor and
        // listener out of the next.
        Spass.sensorPresent = false;
        SpassFingerprint.registeredFinger = false;
        SpassFingerprint.identifyListener = null;
    }

    private void samsung() {
        ShadowBuild.setModel("SM-G930F");
        // Standard fingerprint hardware is off, so only the Samsung Pass sensor with its
        // registered finger is offered.
        Devices.fingerprint(app, false, false, true);
        Spass.sensorPresent = true;
        SpassFingerprint.registeredFinger = true;
    }

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private AppLockerActivity lockScreen() {
        return Robolectric.buildActivity(AppLockerActivity.class,
                new Intent(app, AppLockerActivity.class).putExtra("PACKAGE_NAME", "com.whatsapp")).setup().get();
    }

    private static boolean showsPattern(Activity activity) {
        // The pattern and title must be visible together while the fingerprint layout is not, so
        // any mixed state fails the assert.
        boolean pattern = activity.findViewById(R.id.patternView).getVisibility() == View.VISIBLE;
        assertEquals(pattern, activity.findViewById(R.id.title_layout).getVisibility() == View.VISIBLE);
        assertEquals(pattern, activity.findViewById(R.id.finger_print_layout).getVisibility() != View.VISIBLE);
        return pattern;
    }

    private ShadowFingerprintManager fingerprints() {
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    private void fingerprintError(int code) {
        // Reads, from the shadow's pendingCallback field, the callback the activity passed to
        // authenticate, and reports the error code to it directly.
        FingerprintManager.AuthenticationCallback callback = ReflectionHelpers.getField(
                fingerprints(), "pendingCallback");
        callback.onAuthenticationError(code, "error " + code);
    }

    @Test
    public void matchingFingerOpensTheAppList() {
        MainActivity activity = main();
        assertFalse(showsPattern(activity));
        // The shadow reports a match to the pending callback, which opens AppListActivity.
        fingerprints().authenticationSucceeds();
        assertEquals(AppListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void matchingFingerUnlocksTheLockedApp() {
        AppLockerActivity activity = lockScreen();
        assertFalse(showsPattern(activity));
        shadowOf(app).clearStartedServices();
        fingerprints().authenticationSucceeds();
        // A match on the lock screen sends UNLOCK_APP and finishes the screen.
        assertEquals("com.whatsapp", shadowOf(app).getNextStartedService().getStringExtra("UNLOCK_APP"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fingerprintErrorsBringThePatternBack() {
        // A timeout on the log in screen, a permanent lockout on the app lock screen.
        MainActivity activity = main();
        fingerprintError(3);
        assertTrue(showsPattern(activity));

        AppLockerActivity lock = lockScreen();
        fingerprintError(9);
        assertTrue(showsPattern(lock));
    }

    @Test
    public void withFingerPrintOffOrNoHardwareThePatternShows() {
        Devices.fingerprint(app, false, false, true);
        assertTrue(showsPattern(main()));
        Devices.fingerprint(app, true, true, true);
        app.getSharedPreferences("app_lock_data_password", 0).edit().putBoolean("FingerPrint", false).commit();
        assertTrue(showsPattern(lockScreen()));
    }

    @Test
    public void samsungPassFingerUnlocks() {
        samsung();
        MainActivity activity = main();
        assertFalse(showsPattern(activity));
        // Status 0 from Samsung Pass counts as a match.
        SpassFingerprint.identifyListener.onFinished(0);
        assertEquals(AppListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppLockerActivity lock = lockScreen();
        shadowOf(app).clearStartedServices();
        SpassFingerprint.identifyListener.onFinished(0);
        assertEquals("com.whatsapp", shadowOf(app).getNextStartedService().getStringExtra("UNLOCK_APP"));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void samsungPassRetriesUntilTheSixthFailure() {
        samsung();
        AppLockerActivity lock = lockScreen();
        SpassFingerprint.identifyListener.onCompleted();
        for (int failure = 1; failure <= 5; failure++) {
            // Five failures, alternating statuses 12 and 16, each leave the fingerprint layout up.
            SpassFingerprint.identifyListener.onFinished(failure % 2 == 0 ? 12 : 16);
            assertFalse(showsPattern(lock));
        }
        SpassFingerprint.identifyListener.onFinished(16);
        // The sixth failure shows the pattern and leaves no identify listener registered.
        assertTrue(showsPattern(lock));
        assertNull(SpassFingerprint.identifyListener);
    }

    @Test
    public void samsungPassOtherStatusOrFailingStartBringsThePatternBack() {
        samsung();
        MainActivity activity = main();
        // Status 4 brings the pattern back at once.
        SpassFingerprint.identifyListener.onFinished(4);
        assertTrue(showsPattern(activity));

        // Cleared so the next call goes to the listener the lock screen registers.
        SpassFingerprint.identifyListener = null;
        AppLockerActivity lock = lockScreen();
        SpassFingerprint.identifyListener.onFinished(4);
        assertTrue(showsPattern(lock));

        SpassFingerprint.identifyListener = null;
        // With no finger registered on Samsung Pass and none enrolled on the standard hardware,
        // MainActivity shows the pattern from the start.
        SpassFingerprint.registeredFinger = false;
        Spass.sensorPresent = true;
        Devices.fingerprint(app, true, false, true);
        assertTrue(showsPattern(main()));
    }
}
