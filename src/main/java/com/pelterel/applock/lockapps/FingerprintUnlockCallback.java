/*
 * Drives fingerprint unlocking through the Samsung Pass SDK on the lock screen. A success tells
 * AppLockerService to unlock the activity's package and closes the lock screen. Each failed
 * attempt cancels the running identify call and then either restarts it with the same listener or
 * swaps the fingerprint layout for the pattern view, title and hint. The swap happens past five
 * attempts or when restarting throws. onError makes the same swap at once.
 */
package com.pelterel.applock.lockapps;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.applock.lockapps.util.AppLog;
import com.pelterel.applock.lockapps.settings.FingerprintCallback;
import com.pelterel.applock.lockapps.settings.FingerprintListener;
import com.samsung.android.sdk.pass.SpassFingerprint;

class FingerprintUnlockCallback implements FingerprintCallback {
    final AppLockerActivity activity;
    final SpassFingerprint fingerprint;
    final TextView hintView;
    final FingerprintListener listener;

    FingerprintUnlockCallback(AppLockerActivity activity, SpassFingerprint fingerprint, TextView hintView, FingerprintListener listener) {
        this.activity = activity;
        this.fingerprint = fingerprint;
        this.hintView = hintView;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(activity,
                AppLockerService.class);
        intent.putExtra("UNLOCK_APP", activity.packageName);
        activity.startService(intent);
        activity.finish();

    }

    @Override
    public void onFailedAttempt(int attempt) {
        try {
            // The running identify request is cancelled before a new one starts; an exception here
            // is only logged, so the retry or fallback below still runs.
            fingerprint.cancelIdentify();
        } catch (Exception e) {
            AppLog.log("----------", e.toString());
        }

        // The check is strict: attempts 1 to 5 retry the fingerprint, and attempt 6 and above
        // switch to the pattern view.
        if (attempt > 5) {
            LinearLayout fingerPrintLayout = (LinearLayout) activity.findViewById(R.id.finger_print_layout);
            fingerPrintLayout.setVisibility(View.GONE);
            LinearLayout titleLayout = (LinearLayout) activity.findViewById(R.id.title_layout);
            activity.patternView.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);

        } else {
            try {
                // retry get finger print
                fingerprint.startIdentify(listener);
            } catch (Exception e) {
                LinearLayout fingerPrintLayout = (LinearLayout) activity.findViewById(R.id.finger_print_layout);
                fingerPrintLayout.setVisibility(View.GONE);

                LinearLayout titleLayout = (LinearLayout) activity.findViewById(R.id.title_layout);
                activity.patternView.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onError() {
        LinearLayout fingerPrintLayout = (LinearLayout) activity.findViewById(R.id.finger_print_layout);
        fingerPrintLayout.setVisibility(View.GONE);

        LinearLayout titleLayout = (LinearLayout) activity.findViewById(R.id.title_layout);
        activity.patternView.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
    }
}
