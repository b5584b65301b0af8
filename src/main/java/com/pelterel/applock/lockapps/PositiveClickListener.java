/*
 * Handles the rate dialog's positive button: it calls positiveListener, if set, with a null dialog
 * and which = 0, then dismisses the dialog.
 */
package com.pelterel.applock.lockapps;

import android.view.View;

class PositiveClickListener implements android.view.View.OnClickListener {

    final RateDialog dialog;

    PositiveClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.positiveListener != null)
            dialog.positiveListener.onClick(null, 0);
        dialog.dismiss();
    }
}
