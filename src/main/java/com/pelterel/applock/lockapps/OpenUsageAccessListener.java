/*
 * Positive button of the usage-access dialog: opens the system usage access settings from
 * AppListActivity with request code 3. This is where the user can grant the access that
 * AppItemClickListener checks.
 */
package com.pelterel.applock.lockapps;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenUsageAccessListener implements DialogInterface.OnClickListener {
    final AppItemClickListener parent;

    OpenUsageAccessListener(AppItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);

        this.parent.activity.startActivityForResult(intent, 3);
    }
}
