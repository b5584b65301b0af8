/*
 * Button of the fingerprint-not-supported dialog in SettingItemClickListener; its empty onClick
 * leaves the fingerprint setting off.
 */
package com.pelterel.applock.lockapps;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final SettingItemClickListener parent;

    NoOpDialogClickListener(SettingItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
