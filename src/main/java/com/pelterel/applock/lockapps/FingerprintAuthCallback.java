/*
 * Reacts to results from the support-library fingerprint API on the lock screen. Any error hides
 * the fingerprint layout and shows the pattern view, title and hint instead, so the user can still
 * unlock by pattern. A successful match sends UNLOCK_APP with the activity's package name to
 * AppLockerService and closes the lock screen.
 */
package com.pelterel.applock.lockapps;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
    final AppLockerActivity activity;
    final TextView hintView;

    FingerprintAuthCallback(AppLockerActivity activity, TextView hintView) {
        this.activity = activity;
        this.hintView = hintView;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // The two named cases fall through into default, so cancel, lockout and every other error
        // code all switch to the pattern view.
        switch (errorCode) {
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
            default:
                // fall back to the pattern view
                LinearLayout fingerPrintLayout = (LinearLayout) activity.findViewById(R.id.finger_print_layout);
                fingerPrintLayout.setVisibility(View.GONE);

                LinearLayout titleLayout = (LinearLayout) activity.findViewById(R.id.title_layout);
                activity.patternView.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        Intent intent = new Intent(activity,
                AppLockerService.class);
        // The package name is read from the activity and sent to the service before finish()
        // closes the screen.
        intent.putExtra("UNLOCK_APP", activity.packageName);
        activity
                .startService(intent);
        activity.finish();
    }
}
