/*
 * Drives AppLockerActivity, the screen shown over a locked package, in Robolectric with the
 * pattern 0-4-8-7 saved and three apps installed. It checks that the right pattern unlocks and
 * finishes, that the background follows the locked app, and that three wrong patterns reveal the
 * recovery link. It also covers the touch-vibration setting and the back key, how SettingActivity
 * and RecoveyActivity react to screen and system-dialog broadcasts, and the analytics screen log.
 */
package com.pelterel.applock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eftimoff.patternview.PatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.os.Vibrator;

@RunWith(RobolectricTestRunner.class)
public class AppLockScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Saves the cells 0, 4, 8 and 7, the same cells savedPatternUnlocksTheApp draws.
        Patterns.saved(app, Patterns.hashOf(app, 0, 4, 8, 7), "blue");
        Apps.install(app, "com.whatsapp", "WhatsApp");
        Apps.install(app, "com.twitter.android", "Twitter");
        Apps.install(app, "com.example.notes", "Notes");
    }

    /**
     * Builds the lock screen for a package through the PACKAGE_NAME extra, and setup takes it to
     * resumed.
     */
    private AppLockerActivity lockScreenOver(String packageName) {
        Intent intent = new Intent(app, AppLockerActivity.class).putExtra("PACKAGE_NAME", packageName);
        return Robolectric.buildActivity(AppLockerActivity.class, intent).setup().get();
    }

    @Test
    public void savedPatternUnlocksTheApp() {
        AppLockerActivity activity = lockScreenOver("com.whatsapp");
        assertNotNull(((ImageView) activity.findViewById(R.id.img_appicon)).getDrawable());
        // Opening the lock screen itself sends the package as ADD_APP.
        assertEquals("com.whatsapp", shadowOf(app).getNextStartedService().getStringExtra("ADD_APP"));

        Patterns.draw(activity.patternView, 0, 4, 8, 7);

        // Drawing the saved cells sends UNLOCK_APP for the same package and closes the lock
        // screen.
        assertEquals("com.whatsapp", shadowOf(app).getNextStartedService().getStringExtra("UNLOCK_APP"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void themeColoursFollowTheLockedApp() {
        // The first package gets a gradient, the second a solid colour, and com.example.notes,
        // with no theme, the default locker colour.
        View gradient = lockScreenOver("com.whatsapp").findViewById(R.id.lock_app_act);
        assertTrue(gradient.getBackground() instanceof GradientDrawable);
        View plain = lockScreenOver("com.twitter.android").findViewById(R.id.lock_app_act);
        assertEquals(Color.parseColor("#FF1DA1F2"), ((ColorDrawable) plain.getBackground()).getColor());
        View noTheme = lockScreenOver("com.example.notes").findViewById(R.id.lock_app_act);
        assertEquals(app.getResources().getColor(R.color.colorLockerBackground), ((ColorDrawable) noTheme.getBackground()).getColor());
    }

    @Test
    public void wrongPatternsShowWrongThenOfferRecovery() {
        AppLockerActivity activity = lockScreenOver("com.whatsapp");
        // Clears the ADD_APP start so the null check below covers only the wrong draws.
        shadowOf(app).clearStartedServices();
        TextView more = activity.findViewById(R.id.more_text);
        Patterns.draw(activity.patternView, 0, 1, 2);
        Patterns.draw(activity.patternView, 0, 1, 2);
        // After two wrong patterns, the screen stays open and the "more" text stays hidden.
        assertFalse(activity.isFinishing());
        assertEquals(View.INVISIBLE, more.getVisibility());
        Patterns.draw(activity.patternView, 0, 1, 2);

        // The third wrong draw unlocks nothing but shows the "more" text, which opens
        // RecoveyActivity with FROM_SOURCE "index".
        assertEquals(null, shadowOf(app).getNextStartedService());
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent recovery = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoveyActivity.class.getName(), recovery.getComponent().getClassName());
        assertEquals("index", recovery.getStringExtra("FROM_SOURCE"));
    }

    @Test
    public void vibrationSettingShakesAsCellsAreDrawn() {
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        PatternView view = lockScreenOver("com.whatsapp").patternView;
        // With TouchShake not set, drawing two cells vibrates.
        Patterns.draw(view, 0, 1);
        assertTrue(shadowOf(vibrator).isVibrating());

        app.getSharedPreferences("app_lock_data_password", 0).edit().putBoolean("TouchShake", false).commit();
        // Stops the first vibration so the check below sees only the second screen's.
        vibrator.cancel();
        view = lockScreenOver("com.whatsapp").patternView;
        Patterns.draw(view, 0, 1);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void backGoesHome() {
        AppLockerActivity activity = lockScreenOver("com.whatsapp");
        // Back starts the home screen and finishes the lock screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenStateReceiverClosesLockScreensOnScreenOffAndHomeKey() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A close-dialogs broadcast with reason "recentapps" and a screen-on broadcast leave
        // SettingActivity open. Only the "homekey" reason finishes it.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling the main looper delivers the broadcasts to their receivers before the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(settings.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(settings.isFinishing());

        RecoveyActivity recovery = Robolectric.buildActivity(RecoveyActivity.class,
                new Intent(app, RecoveyActivity.class).putExtra("FROM_SOURCE", "setting")).setup().get();
        // Screen-off finishes a RecoveyActivity opened from settings.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(recovery.isFinishing());
    }

    @Test
    public void screensReportThemselvesToAnalytics() {
        ShadowLog.clear();
        Robolectric.buildActivity(SettingActivity.class).setup();
        // Setting up SettingActivity alone logs a screen view under the "Analytics" tag, with its
        // full class name after "Screen:".
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log ->
                log.msg.startsWith("Screen:" + SettingActivity.class.getName()) && log.msg.contains("screenview")));
    }
}
