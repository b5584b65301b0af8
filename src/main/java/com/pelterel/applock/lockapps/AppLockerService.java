package com.pelterel.applock.lockapps;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.pelterel.applock.lockapps.settings.LockPreferences;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the main background service of this app
 * It loads a list of the locked package names and monitors the
 * topmost application.
 */
public class AppLockerService extends Service {

    private String applistPrefsName = "app_lock_data_applist";
    private String passwordPrefsName = "app_lock_data_password";
    /**
     * Keys are locked package names. The value false means still locked, and true means unlocked
     * in this session.
     */
    private HashMap lockStates;

    private Boolean allAppLock = false;

    private Boolean lockStatesCleared = false;
    private Boolean newAppLock = false;

    /**
     * Marks every listed app as locked again. The flag makes this run once until the next
     * onStartCommand clears it. The monitor thread calls it, and synchronized keeps it from
     * running while onStartCommand changes the map.
     */
    final synchronized void relockAll() {
        if (!lockStatesCleared) {
            for (Map.Entry<String, Boolean> item : (Set<Map.Entry<String, Boolean>>) lockStates.entrySet())
                item.setValue(false);

            lockStatesCleared = true;
        }
    }

    // We use this thread to run the monitoring loop
    private HandlerThread monitorThread;

    // This is the handler for the monitor thread where the looping takes place
    Handler monitorHandler;
    static final int monitorMessage = 1;

    // The activity manager allows us to see the current running tasks
    private ActivityManager activityManager;
    private List runningTasks;
    Tracker tracker;

    // Keyguard manager lets us know when the lock screen is up
    KeyguardManager keyguardManager;
    PowerManager powerManager;

    String lastPackage;

    private final int requestCode = 230;

    /**
     * A repeating RTC alarm restarts this service about every 1000 ms. The existence check keeps a
     * repeat call from resetting the schedule.
     */
    private static void setMonitorAlarm(Context context, boolean on) {
        Intent intent = new Intent(context, AppLockerService.class);
        // Checked before the PendingIntent below is made, which the check would otherwise find.
        boolean alarmSet = isMonitorAlarmSet(context);
        // Request code 0 and this same intent must match the lookup in isMonitorAlarmSet.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(ALARM_SERVICE);

        if(on) {
            if (!alarmSet) {
                alarmManager.setRepeating(
                        AlarmManager.RTC, System.currentTimeMillis(),
                        1000L, pendingIntent);
            }
        } else {
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent as well makes isMonitorAlarmSet report false
            // afterwards.
            pendingIntent.cancel();
        }
    }

    private static boolean isMonitorAlarmSet(Context context) {
        Intent intent = new Intent(context, AppLockerService.class);
        PendingIntent currentPendingIntent =
                PendingIntent.getService(context, 0, intent,
                        PendingIntent.FLAG_NO_CREATE);

        // With FLAG_NO_CREATE, getService returns null when no matching PendingIntent exists, so
        // this only tests for existence.
        return currentPendingIntent != null;
    }

    /**
     * True if app locking is on and the app is in the list and still marked as locked
     */
    synchronized boolean isLocked(String packageName) {
        return allAppLock && lockStates.get(packageName) != null &&
                ((Boolean) lockStates.get(packageName)).equals(false);
    }

    private void loadLockStates() {
        lockStates = new HashMap<>();
        SharedPreferences settings = getSharedPreferences(applistPrefsName, MODE_PRIVATE);
        Map<String, ?> allPackages = settings.getAll();
        for (Map.Entry<String, ?> item : allPackages.entrySet()) {
            String key = item.getKey();
            // Every value in this preference file is cast to Boolean; any other type throws. Only
            // entries set to true become keys, and all start as locked.
            Boolean locked = (Boolean) item.getValue();
            if (locked)
                lockStates.put(key, false);
        }

        SharedPreferences setup = getSharedPreferences(passwordPrefsName, MODE_PRIVATE);
        LockPreferences password = new LockPreferences(getApplicationContext(), "password");
        allAppLock = password.getSettingEnabled("AllAppLock");
        newAppLock = password.getSettingEnabled("NewAppLock");
    }

    final String getForegroundPackage() {
        String currentPackage = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /** From Android 5.0 on, the most recently used package is taken from the usage stats
             */
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
            // Stats from time 0 to now are scanned, and the package with the latest lastTimeUsed
            // counts as foreground. An empty result leaves the package null.
            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                    0, System.currentTimeMillis());

            if (stats != null && !stats.isEmpty()) {
                UsageStats mostRecentUsageStat = null;
                for (UsageStats singleStat : stats)
                    if (mostRecentUsageStat == null || mostRecentUsageStat.getLastTimeUsed() < singleStat.getLastTimeUsed())
                        mostRecentUsageStat = singleStat;

                currentPackage = mostRecentUsageStat.getPackageName();
            }
        } else {
            // Before API 21 the top activity of the most recent task is used.
            runningTasks = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo foregroundTaskInfo = (ActivityManager.RunningTaskInfo) runningTasks.get(0);

            currentPackage = foregroundTaskInfo.topActivity.getPackageName();
        }

        return currentPackage;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("AppLockerService", "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lastPackage = "";

        // Load locked state for apps from SharedPreferences
        loadLockStates();
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Initialize the handler thread
        monitorThread = new HandlerThread("AppLockerMonitorThread");
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // Get the analytics tracker
        tracker = ((AnalyticsApplication)getApplication()).getTracker();

        // The thread must be started before getLooper(), which returns null for a thread that has
        // not started.
        monitorThread.start();

        // Run the first set of our asynchronous monitor events
        setMonitorAlarm(getApplicationContext(), true);
        monitorHandler = new AppMonitorHandler(this, monitorThread.getLooper());
        // The first message starts the monitoring loop on the monitor thread.
        monitorHandler.sendEmptyMessage(monitorMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the monitoring loop, which would otherwise go on for a service that is gone.
        monitorThread.quit();
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // Every start, including each alarm tick, re-arms relockAll.
        lockStatesCleared = false;
        int retVal;
        // The intent is null when the system restarts the service on its own, so there is no
        // command to apply.
        if (intent == null) {
            retVal = super.onStartCommand(intent, flags, startId);
        } else {
            // Check if we need to lock an app
            if (intent.getStringExtra("ADD_APP") != null) {
                String pkg = intent.getStringExtra("ADD_APP");
                lockStates.put(pkg, false);
            }
            else if (intent.getStringExtra("REMOVE_APP") != null) {
                String pkg = intent.getStringExtra("REMOVE_APP");
                lockStates.remove(pkg);
            }
            // Mark a listed app as unlocked
            else if (intent.getStringExtra("UNLOCK_APP") != null) {
                String pkg = intent.getStringExtra("UNLOCK_APP");
                // UNLOCK_APP only affects packages already in the list; others are ignored.
                if (lockStates.get(pkg) != null)
                    lockStates.put(pkg, true);
            } else if (intent.getStringExtra("PASSWORD_SWIFT") != null) {
                String ps = intent.getStringExtra("PASSWORD_SWIFT");
                // Any value other than "true" turns the setting off.
                if (ps.equals("true")) {
                    allAppLock = true;
                } else {
                    allAppLock = false;
                }
            } else if (intent.getStringExtra("NEWAPP_SWIFT") != null) {
                String nas = intent.getStringExtra("NEWAPP_SWIFT");
                if (nas.equals("true")) {
                    newAppLock = true;
                } else {
                    newAppLock = false;
                }
            }
            retVal = super.onStartCommand(intent, flags, startId);
        }
        return retVal;
    }
}
