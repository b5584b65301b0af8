/*
 * Receives fingerprint results for MainActivity. Any error hides the fingerprint layout and shows
 * the pattern view, title and hint instead. A match opens AppListActivity through AppLauncher. The
 * constructor stores four views, and only onAuthenticationError changes them.
 */
package com.pelterel.applock.lockapps;

import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.applock.lockapps.util.AppLog;
import com.pelterel.applock.lockapps.settings.AppLauncher;
import com.eftimoff.patternview.PatternView;

class MainFingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
    /**
     * Activity used as the launch context when authentication succeeds.
     */
    final MainActivity activity;
    /**
     * The four views below are swapped on error: this layout is hidden, and the other three are
     * shown.
     */
    final LinearLayout fingerPrintLayout;
    final PatternView patternView;
    final LinearLayout titleLayout;
    final TextView hintView;

    MainFingerprintAuthCallback(final MainActivity activity,
                    LinearLayout fingerPrintLayout,
                    PatternView patternView,
                    LinearLayout titleLayout,
                    TextView hintView) {
        this.activity = activity;
        this.fingerPrintLayout = fingerPrintLayout;
        this.patternView = patternView;
        this.titleLayout = titleLayout;
        this.hintView = hintView;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // The log line joins the error code and message with underscores, for example "7_____"
        // followed by the message text.
        AppLog.log("MainActivity", errorCode + "_____" + errString.toString());
        // Every error code ends the authentication, so each one switches to the pattern view.
        switch (errorCode) {
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
            default:
                // fall back from fingerprint to the pattern view
                fingerPrintLayout.setVisibility(View.GONE);
                patternView.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // A match does not change any view here; it only logs the result and starts the next
        // screen.
        AppLog.log("MainActivity", "--------------" + result);

        // A new launcher is built on each success with the activity as its context.
        AppLauncher launcher = new AppLauncher(activity);
        launcher.startActivity(AppListActivity.class);
    }
}
