/*
 * Checks SettingActivity's list of switches against the password preferences: the rows and their
 * on/off icons, what tapping each switch writes or starts, and when the fingerprint switch may
 * turn on. The helpers find rows by their visible name, tap them through the ListView and read the
 * icon's drawable level, which these assertions treat as 10 for on and 50 for off. Fingerprint
 * support is set through Devices and the static Spass flags. tearDown resets those flags so they
 * don't carry into later tests.
 */
package com.pelterel.applock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private SharedPreferences prefs;
    private SettingActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = Patterns.saved(app, "hash", "blue");
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        list = activity.findViewById(R.id.setting_list);
    }

    @After
    public void tearDown() {
        Spass.sensorPresent = false;
        SpassFingerprint.registeredFinger = false;
    }

    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Header rows carry setting_title and no setting_name, so null is skipped; only rows
            // laid out as children are searched.
            TextView text = list.getChildAt(i).findViewById(R.id.setting_name);
            if (text != null && text.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + name);
    }

    private View tap(String name) {
        View row = row(name);
        int position = list.getPositionForView(row);
        // performItemClick with the row's real position runs the activity's item listener, as a
        // tap would.
        list.performItemClick(row, position, position);
        return row;
    }

    private int level(String name) {
        return ((ImageView) row(name).findViewById(R.id.setting_img)).getDrawable().getLevel();
    }

    private String latestDialogMessage() {
        // The dialog may be posted to the main looper, so pending work is run first; null means no
        // dialog has been shown.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void showsBothSectionsWithTheStoredSwitches() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.setting_title);
            TextView name = list.getChildAt(i).findViewById(R.id.setting_name);
            if (title != null) rows.add("# " + title.getText());
            if (name != null) rows.add(name.getText().toString());
        }
        assertEquals(List.of("# Lock Apps", "Enable app lock", "Recovery question", "Vibration feedback", "Finger-Print",
                "# Antivirus", "Scan virus for new apps"), rows);
        // With no switch stored, three switches start on (level 10) and Finger-Print starts off
        // (level 50).
        assertEquals(10, level("Enable app lock"));
        assertEquals(10, level("Vibration feedback"));
        assertEquals(50, level("Finger-Print"));
        assertEquals(10, level("Scan virus for new apps"));
    }

    @Test
    public void switchesFlipTheirSettings() {
        tap("Enable app lock");
        assertFalse(prefs.getBoolean("AllAppLock", true));
        assertEquals(50, level("Enable app lock"));
        // Toggling app lock also starts a service with PASSWORD_SWIFT set to the new state as
        // text.
        assertEquals("false", shadowOf(app).getNextStartedService().getStringExtra("PASSWORD_SWIFT"));
        tap("Enable app lock");
        assertTrue(prefs.getBoolean("AllAppLock", false));
        assertEquals("true", shadowOf(app).getNextStartedService().getStringExtra("PASSWORD_SWIFT"));

        tap("Vibration feedback");
        assertFalse(prefs.getBoolean("TouchShake", true));
        assertEquals(50, level("Vibration feedback"));
        tap("Scan virus for new apps");
        assertFalse(prefs.getBoolean("ScanVirus", true));
        assertEquals(50, level("Scan virus for new apps"));
        tap("Scan virus for new apps");
        assertTrue(prefs.getBoolean("ScanVirus", false));
        assertEquals(10, level("Scan virus for new apps"));

        // The recovery row opens RecoveyActivity with FROM_SOURCE "setting" instead of flipping a
        // value.
        tap("Recovery question");
        Intent recovery = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoveyActivity.class.getName(), recovery.getComponent().getClassName());
        assertEquals("setting", recovery.getStringExtra("FROM_SOURCE"));
    }

    @Test
    public void fingerprintTurnsOnOnlyWhereTheDeviceCan() {
        // With every Devices flag false, the device is reported as unsupported and the switch
        // stays off.
        Devices.fingerprint(app, false, false, false);
        tap("Finger-Print");
        assertEquals(app.getString(R.string.notsupport_dialog_message), latestDialogMessage());
        assertFalse(prefs.getBoolean("FingerPrint", false));

        Devices.fingerprint(app, true, true, false);
        tap("Finger-Print");
        assertEquals(app.getString(R.string.finger_security_dialog_message), latestDialogMessage());
        // Accepting the dialog opens the system settings for a result and still leaves the switch
        // off.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertFalse(prefs.getBoolean("FingerPrint", false));

        // With all three flags true the switch turns on, and a second tap turns it off again.
        Devices.fingerprint(app, true, true, true);
        tap("Finger-Print");
        assertTrue(prefs.getBoolean("FingerPrint", false));
        assertEquals(10, level("Finger-Print"));
        tap("Finger-Print");
        assertFalse(prefs.getBoolean("FingerPrint", true));
        assertEquals(50, level("Finger-Print"));
    }

    @Test
    public void samsungPassCountsAsFingerprintHardware() {
        Devices.fingerprint(app, false, false, true);
        // With the first two Devices flags false, the Spass sensor flag is enough to reach the
        // security dialog; a registered Spass finger then lets the switch turn on.
        Spass.sensorPresent = true;
        tap("Finger-Print");
        assertEquals(app.getString(R.string.finger_security_dialog_message), latestDialogMessage());
        SpassFingerprint.registeredFinger = true;
        tap("Finger-Print");
        assertTrue(prefs.getBoolean("FingerPrint", false));
    }

    @Test
    public void fingerprintNeedsAndroid6() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 22, below Android 6's API level 23, and restored in finally so
        // later tests see the real value. The dialog read after restoring was already created
        // during the tap.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            tap("Finger-Print");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(app.getString(R.string.finger_dialog_message), latestDialogMessage());
        assertFalse(prefs.getBoolean("FingerPrint", false));
    }

    @Test
    public void backImageReturnsToTheAppList() {
        activity.findViewById(R.id.back_activity).performClick();
        // The back image starts AppListActivity and finishes the settings screen.
        assertEquals(AppListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
