/*
 * Handles drawer menu choices in AppListActivity. Each menu id calls a method on the activity,
 * starts SettingActivity, or launches another package by name. Every choice then hands a handler
 * and a timer task to close the drawer one second later.
 */
package com.pelterel.applock.lockapps;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

import com.pelterel.applock.lockapps.settings.AppLauncher;

import java.util.Timer;

class NavigationListener implements android.support.design.widget.NavigationView.OnNavigationItemSelectedListener {
    /**
     * The stored drawer is not read in this method; the handler and task receive this listener
     * instead.
     */
    final AppListActivity activity;
    final DrawerLayout drawer;

    NavigationListener(final AppListActivity activity, DrawerLayout drawer) {
        this.activity = activity;
        this.drawer = drawer;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_rePassword:
                // Change-password flow is left entirely to the activity.
                activity.openChangePassword();
                break;

            case R.id.menu_setting:
                // An explicit intent opens the settings screen on top of the app list.
                Intent intent = new Intent(activity, SettingActivity.class);
                activity.startActivity(intent);
                break;

            case R.id.menu_rate:
                activity.rateApp();
                break;

            // Opens a separate app by its package name through AppLauncher.
            case R.id.menu_AI:
                AppLauncher appLauncher = new AppLauncher(activity);
                appLauncher.launchApp("com.bass.cleaner.security");
                break;

            case R.id.menu_share:
                activity.shareApp();
                break;

            // The update item calls the same rateApp as the rate item, so both open the same flow.
            case R.id.menu_update:
                activity.rateApp();
                break;

            default:
                break;

        }
        // Every selection, known or not, is unchecked and returns true. Each one schedules a
        // CloseDrawerTask after 1000 ms on a new Timer, which starts its own thread.
        item.setChecked(false);
        // The handler is built here, on the calling thread, and the task uses it from the timer
        // thread.
        CloseDrawerHandler handle = new CloseDrawerHandler(this);
        Timer event = new Timer();
        event.schedule(new CloseDrawerTask(this, handle), 1000);
        return true;
    }
}
