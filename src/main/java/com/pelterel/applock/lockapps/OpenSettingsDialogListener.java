/*
 * Positive button of the unenrolled-fingerprint dialog: opens the system Settings screen from
 * SettingActivity with request code 3, so the activity gets a result callback when the user
 * returns.
 */
package com.pelterel.applock.lockapps;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsDialogListener implements DialogInterface.OnClickListener {
    final SettingItemClickListener parent;

    OpenSettingsDialogListener(SettingItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        this.parent.settingActivity.startActivityForResult(intent, 3);
    }
}
