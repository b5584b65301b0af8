/*
 * Handles a tap on a row of the app list. When usage-stats access is missing it asks the user to
 * grant it; otherwise it flips the tapped app's lock flag, redraws the row's lock icon and tells
 * AppLockerService to add or remove that package.
 */
package com.pelterel.applock.lockapps;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.pelterel.applock.lockapps.settings.AppInfo;
import com.pelterel.applock.lockapps.settings.AppLauncher;
import com.pelterel.applock.lockapps.settings.AppLoader;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AppListActivity activity;

    AppItemClickListener(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        AppLoader appLoader = new AppLoader(activity);
        // The selected app and row view are saved on the activity before the permission check, so
        // they are set even when the dialog path is taken.
        activity.selectedApp = (AppInfo) activity.adapter.getItem(position);
        activity.rowView = view;
        // check permission
        if (!appLoader.hasUsageStatsPermission()) {
            // request permission
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setMessage(R.string.permit_dialog_message);

            builder.setPositiveButton(R.string.permisstion_button, new OpenUsageAccessListener(this));

            builder.setNegativeButton(R.string.cancel_button, new CancelUsageDialogListener(this));
            builder.show();
        } else {
            // toggle lock state
            boolean oldLocked = activity.selectedApp.isLocked();
            activity.selectedApp.setLocked(!oldLocked);
            ImageView imageView = (ImageView) view.findViewById(R.id.app_lock_status);
            imageView.setImageDrawable(activity.selectedApp.getLockIcon());
            AppLauncher appLauncher = new AppLauncher(activity);
            // isLocked now returns the new state, so an app that was unlocked sends ADD_APP with
            // its package name and a locked one sends REMOVE_APP.
            appLauncher.putExtra(activity.selectedApp.isLocked() ? "ADD_APP" : "REMOVE_APP", activity.selectedApp.getPackageName());
            appLauncher.startService(AppLockerService.class);
        }
    }
}
