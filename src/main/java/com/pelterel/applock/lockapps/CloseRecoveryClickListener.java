/*
 * Closes the recovery screen when its close view is tapped, writing a debug log line first;
 * nothing entered on the screen is saved.
 */
package com.pelterel.applock.lockapps;

import android.view.View;

import com.pelterel.applock.lockapps.util.AppLog;

class CloseRecoveryClickListener implements View.OnClickListener {
    final RecoveyActivity activity;

    CloseRecoveryClickListener(RecoveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppLog.logDebug("RecoveryActivity",
                "---------------------------d");
        activity.finish();
    }
}
