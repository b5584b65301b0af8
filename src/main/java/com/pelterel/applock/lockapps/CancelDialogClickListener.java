/*
 * Negative button of the unenrolled-fingerprint dialog in SettingItemClickListener; its empty
 * onClick changes no setting.
 */
package com.pelterel.applock.lockapps;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final SettingItemClickListener parent;

    CancelDialogClickListener(SettingItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
