/*
 * Asks the system to remove the package named by VirusDialogActivity. It builds a package: URI,
 * starts the ACTION_DELETE screen where the user confirms, and closes the warning.
 */
package com.pelterel.applock.lockapps;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UninstallVirusListener implements View.OnClickListener {
    final VirusDialogActivity activity;

    UninstallVirusListener(VirusDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Uri packageUri = Uri.parse("package:" + activity.packageName);
        Intent uninstallIntent =
                new Intent(Intent.ACTION_DELETE, packageUri);
        activity.startActivity(uninstallIntent);
        activity.finish();
    }
}
