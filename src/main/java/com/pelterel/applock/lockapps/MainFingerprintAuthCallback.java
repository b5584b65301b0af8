package com.pelterel.applock.lockapps;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.applock.lockapps.util.AppLog;
import com.pelterel.applock.lockapps.settings.AppLauncher;
import com.eftimoff.patternview.PatternView;

/**
 * Holds the views it toggles. The MainActivity reference is used only to start AppListActivity.
 */
class MainFingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
    final MainActivity activity;
    final LinearLayout progressLayout;
    final PatternView patternView;
    final LinearLayout contentLayout;
    final TextView statusText;

    MainFingerprintAuthCallback(final MainActivity activity,
                    LinearLayout progressLayout,
                    PatternView patternView,
                    LinearLayout contentLayout,
                    TextView statusText) {
        this.activity = activity;
        this.progressLayout = progressLayout;
        this.patternView = patternView;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        AppLog.log("MainActivity", errorCode + "_____" + errString.toString());
        // Every error code ends the authentication, so each one switches to the pattern view.
        switch (errorCode) {
            case 1:
            case 5:
            case 7:
            default:
                // fall back from fingerprint to the pattern view
                progressLayout.setVisibility(View.GONE);
                patternView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        AppLog.log("MainActivity", "--------------" + result);

        // The result is only logged. Reaching this method always opens AppListActivity.
        AppLauncher launcher = new AppLauncher(activity);
        launcher.startActivity(AppListActivity.class);
    }
}
