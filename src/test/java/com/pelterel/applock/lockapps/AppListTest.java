/*
 * Drives AppListActivity in Robolectric against four installed apps, one already locked, and
 * checks the list it builds, locking and unlocking by tap, the usage-access request, the
 * recovery-setup redirect, the toolbar and rate menus, and the navigation drawer. Locked apps live
 * in the "app_lock_data_applist" preferences as package name mapped to true. Each lock change
 * reaches a started service as an ADD_APP or REMOVE_APP extra. rows and tap read and click the
 * list as a user sees it.
 */
package com.pelterel.applock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.pelterel.applock.lockapps.settings.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    private Application app;
    private SharedPreferences locked;

    /**
     * Runs before each test, so every test starts with com.example.bank locked and the other three
     * apps unlocked.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Patterns.saved(app, "hash", "blue");
        locked = app.getSharedPreferences("app_lock_data_applist", 0);
        Apps.install(app, "com.example.notes", "Notes");
        Apps.install(app, "com.whatsapp", "WhatsApp");
        Apps.install(app, "com.example.bank", "Bank");
        Apps.install(app, "com.google.android.googlequicksearchbox", "Google");
        // commit writes at once, so the activity already sees Bank as locked when it is built.
        locked.edit().putBoolean("com.example.bank", true).commit();
    }

    /**
     * Sets the usage-stats op for this app's uid. MODE_ALLOWED lets a tap toggle at once, and
     * MODE_IGNORED makes the tap ask for access first.
     */
    private void usageAccess(int mode) {
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Gives one string per adapter entry. An AppInfo becomes its label, and any other entry is a
     * category header written as "# " plus its text.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            rows.add(item instanceof AppInfo ? ((AppInfo) item).getLabel() : "# " + item);
        }
        return rows;
    }

    private static View tap(ListView list, int position) {
        // The ListView keeps child views only for visible rows, so the child index is the adapter
        // position minus the first visible position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, position);
        // The row view is returned so a test can read its views after later steps.
        return row;
    }

    @Test
    public void listsLauncherAppsInCategoriesAndTogglesTheirLock() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.app_list);
        // Only three of the four installed apps are listed. The headers take positions 0 and 2,
        // which puts Notes at 4.
        assertEquals(List.of("# Recommend Lock", "WhatsApp", "# App", "Bank", "Notes"), rows(list));
        // getChildAt(4) is the Notes row because the list starts at position 0.
        assertNotNull(((android.widget.ImageView) list.getChildAt(4).findViewById(R.id.app_lock_status)).getDrawable());
        // Clears the services started during setup, so the reads below see only those the taps
        // start.
        shadowOf(app).clearStartedServices();

        // Tapping Notes, which is unlocked, stores true for it and sends it as ADD_APP.
        tap(list, 4);
        assertTrue(locked.getBoolean("com.example.notes", false));
        assertEquals("com.example.notes", shadowOf(app).getNextStartedService().getStringExtra("ADD_APP"));
        // Tapping Bank, which is locked, removes its key instead of setting false, and sends it as
        // REMOVE_APP.
        tap(list, 3);
        assertFalse(locked.contains("com.example.bank"));
        assertEquals("com.example.bank", shadowOf(app).getNextStartedService().getStringExtra("REMOVE_APP"));
    }

    @Test
    public void tapWithoutUsageAccessAsksForItAndTogglesOnReturn() {
        // With usage access ignored, tapping the app at position 1 only shows the permission
        // dialog and stores nothing.
        usageAccess(AppOpsManager.MODE_IGNORED);
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.app_list);
        View row = tap(list, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permit_dialog_message), shadowOf(dialog).getMessage().toString());
        assertFalse(locked.contains("com.whatsapp"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main looper before the started activity is
        // read.
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, request.intent.getAction());
        // The usage-access settings screen is opened for a result with request code 3, which
        // receiveResult below answers.
        assertEquals(3, request.requestCode);

        // Access is granted before the result arrives, and a result code of 0 is enough for the
        // pending lock to be stored.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(request.intent, 0, null);
        assertTrue(locked.getBoolean("com.whatsapp", false));
        // The drawables are compared by constant state because the row and the resources hand out
        // separate drawable instances.
        assertEquals(app.getResources().getDrawable(R.drawable.locked).getConstantState(),
                ((android.widget.ImageView) row.findViewById(R.id.app_lock_status)).getDrawable().getConstantState());
    }

    @Test
    public void withoutRecoveryAnswerRecoverySetupComesFirst() {
        // With "answer1" removed, setup starts RecoveyActivity with FROM_SOURCE "first".
        app.getSharedPreferences("app_lock_data_password", 0).edit().remove("answer1").commit();
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoveyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("first", next.getStringExtra("FROM_SOURCE"));
    }

    @Test
    public void rateDialogSwapsInTheFullerMenuAndOpensTheStore() {
        ActivityController<AppListActivity> controller = Robolectric.buildActivity(AppListActivity.class).setup();
        AppListActivity activity = controller.get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The share item starts a chooser intent.
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        toolbar.getMenu().performIdentifierAction(R.id.action_good, 0);
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        // Declining closes the dialog and starts nothing.
        dialog.findViewById(R.id.negative_button_rate).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Accepting stores action_good_click and opens this package's store page.
        toolbar.getMenu().performIdentifierAction(R.id.action_good, 0);
        ((RateDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positive_button_rate).performClick();
        assertTrue(app.getSharedPreferences("app_lock_data_password", 0).getBoolean("action_good_click", false));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // An activity built after the rating shows a toolbar menu of two items, with share first.
        AppListActivity again = Robolectric.buildActivity(AppListActivity.class).setup().get();
        Toolbar againToolbar = again.findViewById(R.id.toolbar);
        assertEquals(2, againToolbar.getMenu().size());
        assertEquals(R.id.action_share, againToolbar.getMenu().getItem(0).getItemId());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndTheDrawerClosesAfterASecond() throws Exception {
        // The cleaner package is installed with a launcher activity, so menu_AI starts an intent
        // with no data instead of the store page.
        Apps.install(app, "com.bass.cleaner.security", "Cleaner");
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        android.support.design.widget.NavigationView navigation = activity.findViewById(R.id.navigation);
        drawer.openDrawer(GravityCompat.START, false);

        // Each entry is the short class name followed by FROM_SOURCE. SettingActivity gets no such
        // extra, and string concatenation prints the null as "null".
        String[] expected = {".ChangePasswordActivity applist", ".SettingActivity null"};
        int[] items = {R.id.menu_rePassword, R.id.menu_setting};
        for (int i = 0; i < items.length; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[i], next.getComponent().getShortClassName() + " " + next.getStringExtra("FROM_SOURCE"));
        }
        navigation.getMenu().performIdentifierAction(R.id.menu_rate, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        navigation.getMenu().performIdentifierAction(R.id.menu_update, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        navigation.getMenu().performIdentifierAction(R.id.menu_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        navigation.getMenu().performIdentifierAction(R.id.menu_AI, 0);
        assertNull(shadowOf(activity).getNextStartedActivity().getData());

        List<Integer> states = new ArrayList<>();
        // The listener is added only after the taps, so it records just the later state changes.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
                states.add(state);
            }
        });
        ShadowLooper.idleMainLooper();
        // Idling straight after the taps closes nothing, so the drawer is still open.
        assertTrue(states.isEmpty());
        // The test waits 1500 ms in real time, then idles the main looper so the close posted in
        // the meantime runs.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        // The drawer slides shut.
        assertEquals(List.of(DrawerLayout.STATE_SETTLING), states);
    }

    @Test
    public void otherAppItemOpensStoreWhenNotInstalledOrNotLaunchableAndBackGoesHome() {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        android.support.design.widget.NavigationView navigation = activity.findViewById(R.id.navigation);
        // While the cleaner package is not installed, menu_AI opens its store page.
        navigation.getMenu().performIdentifierAction(R.id.menu_AI, 0);
        assertEquals("market://details?id=com.bass.cleaner.security", shadowOf(activity).getNextStartedActivity().getDataString());
        // Installed with no launcher activity.
        PackageInfo cleaner = new PackageInfo();
        cleaner.packageName = "com.bass.cleaner.security";
        // Without a launch intent, the item falls back to the store page as well.
        shadowOf(app.getPackageManager()).installPackage(cleaner);
        navigation.getMenu().performIdentifierAction(R.id.menu_AI, 0);
        assertEquals("market://details?id=com.bass.cleaner.security", shadowOf(activity).getNextStartedActivity().getDataString());

        // Back starts the home screen and finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}
