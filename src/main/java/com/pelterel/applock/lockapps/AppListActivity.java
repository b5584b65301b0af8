/*
 * Lists app groups in a ListView, with a toolbar menu and a navigation drawer, and asks for
 * recovery setup first when none exists. onStart rebuilds the list from AppLoader each time the
 * screen shows. The rate, share and change-password helpers are not private, so the listener
 * objects built with this activity can call them. onActivityResult reads selectedApp and rowView,
 * so both must hold the tapped app and its row before a result comes back. It then sends ADD_APP
 * or REMOVE_APP to AppLockerService.
 */
package com.pelterel.applock.lockapps;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelterel.applock.lockapps.util.AppLog;
import com.pelterel.applock.lockapps.settings.AppInfo;
import com.pelterel.applock.lockapps.settings.AppLauncher;
import com.pelterel.applock.lockapps.settings.AppListAdapter;
import com.pelterel.applock.lockapps.settings.AppLoader;
import com.pelterel.applock.lockapps.settings.LockPreferences;

import java.util.ArrayList;

public class AppListActivity extends LockScreenActivity {

    /**
     * Replaced on every onStart by a fresh result from AppLoader.loadAppGroups.
     */
    private ArrayList appGroups = new ArrayList<>();
    AppListAdapter adapter;
    /**
     * The app whose lock state onActivityResult toggles; it is null until it is set.
     */
    AppInfo selectedApp = null;
    /**
     * The list row of selectedApp; its lock icon is redrawn after a toggle.
     */
    View rowView = null;
    Toolbar toolbar;

    /**
     * Built when the field is initialized, with this activity passed in, and reused for every rate
     * dialog.
     */
    private DialogInterface.OnClickListener dialogListener = new RateAppClickListener(this);

    final void showAlertDialog() {
        RateDialog builder = new RateDialog(this);
        // The negative button gets no listener.
        builder.setNegativeListener(null);
        builder.setPositiveListener(dialogListener);

        // Any exception from show is printed and swallowed, so a failing dialog does not crash the
        // list screen.
        try {
            builder.show();
        } catch (Exception e) { e.printStackTrace();}
    }

    final void rateApp() {
        String appPackageName = getPackageName();
        new AppLauncher(this).openStore(appPackageName);
    }

    final void shareApp() {
        try{
            Intent marketIntent = new Intent(Intent.ACTION_SEND);
            marketIntent.setType("text/plain");
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            marketIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Lock Apps");
            // The shared text ends with a store link built from this app's package name.
            marketIntent.putExtra(Intent.EXTRA_TEXT, "Keep your secrets away from prying eyes. https://play.google.com/store/apps/details?id=" + getPackageName());
            // Any exception here, from building or starting the chooser, is silently dropped.
            startActivity(Intent.createChooser(marketIntent, "Share Lock Apps!"));
        }catch (Exception e){}
    }

    final void openChangePassword() {
        AppLauncher launcher = new AppLauncher(this);
        // ChangePasswordActivity shows its back button for any source other than "index", so
        // "applist" lets the user cancel back here.
        launcher.putExtra("FROM_SOURCE", "applist");
        launcher.startActivity(ChangePasswordActivity.class);
    }

    /** Toggles the lock state of the selected app once usage access is granted */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.log("AppListActivity", requestCode + "_____" + resultCode);
        AppLoader loader = new AppLoader(this);
        // The toggle depends only on the permission check, not on requestCode or resultCode.
        if(loader.hasUsageStatsPermission()){
            boolean locked = selectedApp.isLocked();
            selectedApp.setLocked(!locked);
            ImageView lockStatus = (ImageView) rowView.findViewById(R.id.app_lock_status);
            lockStatus.setImageDrawable(selectedApp.getLockIcon());
            AppLauncher launcher = new AppLauncher(this);
            // If the app is locked after the toggle, ADD_APP carries its package, which
            // AppLockerService stores as false, the state its isLocked treats as locked. Otherwise
            // REMOVE_APP drops the package from the service's map.
            String action = selectedApp.isLocked() ? "ADD_APP" : "REMOVE_APP";
            launcher.putExtra(action, selectedApp.getPackageName());
            launcher.startService(AppLockerService.class);
        }
    }

    private Toolbar.OnMenuItemClickListener menuListener = new MenuItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // action_menu_u is the default menu; action_menu replaces it below once
        // "action_good_click" is enabled.
        toolbar.inflateMenu(R.menu.action_menu_u);
        toolbar.setOnMenuItemClickListener(menuListener);
        LockPreferences settings = new LockPreferences(this, "password");
        if (settings.getSettingEnabled("action_good_click")) {
            // The menu is cleared first, so the second inflate does not add to the first menu's
            // items.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.action_menu);
        }
        DrawerLayout drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close);
        // syncState matches the drawer icon to the drawer's current open or closed state.
        toggle.syncState();
        drawerLayout.setDrawerListener(toggle);
        NavigationView navigationView = (NavigationView)findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(new NavigationListener(this, drawerLayout));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen and finishes this activity; the event is still passed to
        // super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        LockPreferences password = new LockPreferences(this, "password");
        // The literal text "null" means no recovery answer is saved. finish does not return, so
        // the rest of onStart still runs.
        if(password.getStringValue("answer1").equals("null")){
            AppLauncher launcher = new AppLauncher(this);
            launcher.putExtra("FROM_SOURCE", "first");
            launcher.startActivity(RecoveyActivity.class);
            finish();
        }

        AppLoader loader = new AppLoader(this);
        appGroups = loader.loadAppGroups();
        // A new adapter each start shows lock changes made elsewhere.
        adapter = new AppListAdapter(getApplicationContext(), appGroups);
        ListView list = (ListView) findViewById(R.id.app_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AppItemClickListener(this));
        // The locker service starts only when usage access is granted.
        if(loader.hasUsageStatsPermission())
            new AppLauncher(this).startService(AppLockerService.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
