/*
 * Leaves the settings screen for the app list. It starts AppListActivity and then finishes
 * SettingActivity, so settings is no longer on the back stack.
 */
package com.pelterel.applock.lockapps;

import android.view.View;

import com.pelterel.applock.lockapps.settings.AppLauncher;

class OpenAppListListener implements View.OnClickListener {
    final SettingActivity activity;

    OpenAppListListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AppLauncher(activity).startActivity(
                AppListActivity.class);
        activity.finish();
    }
}
