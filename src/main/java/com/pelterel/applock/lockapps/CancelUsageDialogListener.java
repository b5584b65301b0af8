/*
 * Negative button of the usage-access dialog in AppItemClickListener; it does nothing, so the
 * app's lock state stays unchanged.
 */
package com.pelterel.applock.lockapps;

import android.content.DialogInterface;

class CancelUsageDialogListener implements DialogInterface.OnClickListener {
    final AppItemClickListener parent;

    CancelUsageDialogListener(AppItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
