/*
 * Handles the rate dialog's negative button: it calls negativeListener, if set, with a null dialog
 * and which = 1, then dismisses the dialog.
 */
package com.pelterel.applock.lockapps;

import android.view.View;

class NegativeClickListener implements android.view.View.OnClickListener {
    final RateDialog dialog;

    NegativeClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (dialog.negativeListener != null)
            dialog.negativeListener.onClick(null, 1);

        dialog.dismiss();
    }
}
