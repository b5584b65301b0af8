/*
 * Button of the dialog SettingItemClickListener shows when isMarshmallowOrAbove() is false; it
 * does nothing and leaves the setting off.
 */
package com.pelterel.applock.lockapps;

import android.content.DialogInterface;

class NotSupportDialogClickListener implements DialogInterface.OnClickListener {
    final SettingItemClickListener parent;

    NotSupportDialogClickListener(SettingItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
