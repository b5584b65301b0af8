/*
 * Runs AppLockerService under Robolectric with faked usage stats and checks its background
 * monitor. A listed app reported in the foreground brings up AppLockerActivity and an analytics
 * log, while unlocked, unlisted or after-destroy cases start nothing. Intents with UNLOCK_APP,
 * ADD_APP, REMOVE_APP and PASSWORD_SWIFT extras change what isLocked reports, turning the screen
 * off relocks, and creating the service twice leaves one alarm. Since the monitor runs on its own
 * thread, results are awaited with waitFor.
 */
package com.pelterel.applock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so a service created later in each test already reads the
        // package as listed.
        app.getSharedPreferences("app_lock_data_applist", 0).edit().putBoolean("com.whatsapp", true).commit();
    }

    private void inForeground(String packageName) {
        // Each call adds an entry last used 10 ms before the current time, so a later call makes
        // its package the most recently used one.
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(now - 1000).setLastTimeStamp(now - 10).setLastTimeUsed(now - 10).build());
    }

    /** Lets the monitor loop run, the clock going on by its period each time, until the condition holds. */
    private static boolean waitFor(BooleanSupplier condition) {
        // The 2000 ms limit bounds a wait whose condition never holds; with a constant false
        // condition the helper just gives the monitor that long to act.
        long end = System.currentTimeMillis() + 2000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                // Each round moves Robolectric's SystemClock on by 230 ms and sleeps 50 ms of real
                // time so the monitor thread can run a pass.
                ShadowSystemClock.advanceBy(Duration.ofMillis(230));
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return condition.getAsBoolean();
    }

    private static Intent command(String action, String value) {
        return new Intent().putExtra(action, value);
    }

    @Test
    public void monitorPutsLockScreenOverLockedAppInFront() {
        // Clears earlier log entries so only the analytics line from this service run can satisfy
        // the check below.
        ShadowLog.clear();
        inForeground("com.whatsapp");
        ServiceController<AppLockerService> service = Robolectric.buildService(AppLockerService.class).create();
        try {
            // peek leaves the intent queued, so the getNextStartedActivity call below still
            // returns it.
            assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
            Intent lock = shadowOf(app).getNextStartedActivity();
            assertEquals(AppLockerActivity.class.getName(), lock.getComponent().getClassName());
            assertEquals("com.whatsapp", lock.getStringExtra("PACKAGE_NAME"));
            // The Analytics tag must have a line holding both the event category Action and the
            // locked package as the event action.
            assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                    .anyMatch(log -> log.msg.contains("&ec=Action") && log.msg.contains("&ea=com.whatsapp")));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void unlockedOrUnlistedAppInFrontStartsNothing() {
        inForeground("com.example.other");
        ServiceController<AppLockerService> service = Robolectric.buildService(AppLockerService.class).create();
        // The unlock is sent while another package is in front, before the listed one is reported,
        // so the monitor never sees it as locked.
        service.withIntent(command("UNLOCK_APP", "com.whatsapp")).startCommand(0, 1);
        inForeground("com.whatsapp");
        waitFor(() -> false);
        // The service is destroyed first, so the started-activity queue reflects only what
        // happened while it ran.
        service.destroy();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void monitorEndsWithTheService() throws InterruptedException {
        AppLockerService service = Robolectric.buildService(AppLockerService.class).create().destroy().get();
        // Lets a round already under way end.
        service.monitorHandler.getLooper().getThread().join(2000);
        inForeground("com.whatsapp");
        waitFor(() -> false);
        // With the monitor thread joined and the service destroyed, a locked app reported
        // afterwards must not bring up the lock screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void commandsChangeWhatIsLocked() {
        ServiceController<AppLockerService> controller = Robolectric.buildService(AppLockerService.class).create();
        AppLockerService service = controller.get();
        try {
            assertTrue(service.isLocked("com.whatsapp"));
            controller.withIntent(command("UNLOCK_APP", "com.whatsapp")).startCommand(0, 1);
            assertFalse(service.isLocked("com.whatsapp"));
            // Unlocking an app that is not listed doesn't list it.
            controller.withIntent(command("UNLOCK_APP", "com.viber.voip")).startCommand(0, 2);
            controller.withIntent(command("ADD_APP", "com.skype.raider")).startCommand(0, 3);
            assertTrue(service.isLocked("com.skype.raider"));
            controller.withIntent(command("REMOVE_APP", "com.skype.raider")).startCommand(0, 4);
            assertFalse(service.isLocked("com.skype.raider"));
            controller.withIntent(command("ADD_APP", "com.viber.voip")).startCommand(0, 5);
            // PASSWORD_SWIFT false makes isLocked false even for a listed package, and true brings
            // the lock back.
            controller.withIntent(command("PASSWORD_SWIFT", "false")).startCommand(0, 6);
            assertFalse(service.isLocked("com.viber.voip"));
            controller.withIntent(command("PASSWORD_SWIFT", "true")).startCommand(0, 7);
            assertTrue(service.isLocked("com.viber.voip"));
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void screenOffLocksEveryListedAppAgain() {
        ServiceController<AppLockerService> controller = Robolectric.buildService(AppLockerService.class).create();
        AppLockerService service = controller.get();
        try {
            controller.withIntent(command("UNLOCK_APP", "com.whatsapp")).startCommand(0, 1);
            assertFalse(service.isLocked("com.whatsapp"));
            // The shadow PowerManager reports the screen as off; the relock is awaited because the
            // service notices it asynchronously.
            shadowOf(app.getSystemService(PowerManager.class)).turnScreenOn(false);
            assertTrue(waitFor(() -> service.isLocked("com.whatsapp")));
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void alarmIsSetOnceAndBootStartsService() {
        Robolectric.buildService(AppLockerService.class).create().destroy();
        Robolectric.buildService(AppLockerService.class).create().destroy();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Two create/destroy rounds leave one scheduled alarm, so a second service creation
        // doesn't add another.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // The receiver is called directly with a boot intent and must start AppLockerService.
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(AppLockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
