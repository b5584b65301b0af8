/*
 * Dismisses the virus warning by finishing VirusDialogActivity, leaving the flagged package
 * installed.
 */
package com.pelterel.applock.lockapps;

import android.view.View;

class CloseVirusDialogListener implements View.OnClickListener {
    final VirusDialogActivity activity;

    CloseVirusDialogListener(VirusDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
