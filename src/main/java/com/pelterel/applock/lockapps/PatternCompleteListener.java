/*
 * Checks a drawn pattern on the lock screen against the gesture password saved in the password
 * preferences. A match clears the pattern, asks AppLockerService to unlock the package and closes
 * the screen. A mismatch shows the wrong-pattern state and counts the attempt on the activity.
 */
package com.pelterel.applock.lockapps;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelterel.applock.lockapps.settings.LockPreferences;

class PatternCompleteListener implements com.eftimoff.patternview.OnPatternDetectedListener {
    final AppLockerActivity activity;

    PatternCompleteListener(AppLockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternDetected() {
        String hash = activity.patternView.getPatternHash();
        LockPreferences prefs = new LockPreferences(activity, "password");
        String gPass = prefs.getGesturePassword();

        // Both sides are pattern hashes; the stored value is the receiver, so it must be non-null
        // here.
        if (gPass.equals(hash)) {
            activity.patternView.clearPattern();
            Intent intent = new Intent(activity, AppLockerService.class);
            intent.putExtra("UNLOCK_APP", activity.packageName);
            activity.startService(intent);
            activity.finish();
        } else {
            activity.patternView.clearPattern();
            activity.patternView.showWrongPattern();
            activity.attemptCount++;
            // From the third wrong pattern on (attemptCount 3 and above), the forgot-password text
            // is shown, and its listener is set again on each further miss.
            if (activity.attemptCount > 2) {
                TextView moreText = (TextView) activity.findViewById(R.id.more_text);
                moreText.setVisibility(View.VISIBLE);
                moreText.setOnClickListener(new ForgotPasswordClickListener(this));
            }
        }
    }
}
