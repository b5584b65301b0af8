/*
 * Answers the rate dialog's click: puts action_menu on the toolbar, stores action_good_click as
 * true in the "password" preferences, then has the activity open the rating.
 */
package com.pelterel.applock.lockapps;

import android.content.DialogInterface;

import com.pelterel.applock.lockapps.settings.LockPreferences;

class RateAppClickListener implements DialogInterface.OnClickListener {
    final AppListActivity activity;

    RateAppClickListener(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing first keeps inflateMenu from adding items to the old ones.
        activity.toolbar.getMenu().clear();
        activity.toolbar.inflateMenu(R.menu.action_menu);
        new LockPreferences(activity, "password")
                .putBoolean("action_good_click", true);
        try {
            activity.rateApp();
        } catch (Exception localException) {
        }
    }
}
