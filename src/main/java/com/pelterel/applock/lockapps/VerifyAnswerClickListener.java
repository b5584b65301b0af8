/*
 * Checks the typed recovery answer against answer1 in the preferences. An exact match opens
 * ChangePasswordActivity with source rec and closes the recovery screen. Anything else shows a
 * toast and keeps the screen open for another try.
 */
package com.pelterel.applock.lockapps;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelterel.applock.lockapps.settings.LockPreferences;

class VerifyAnswerClickListener implements View.OnClickListener {
    final RecoveyActivity activity;
    final EditText answerText;
    final LockPreferences prefs;

    VerifyAnswerClickListener(RecoveyActivity activity, EditText answerText, LockPreferences prefs) {
        this.activity = activity;
        this.answerText = answerText;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View view) {
        // The typed text is the receiver, so a missing stored answer simply fails to match; the
        // comparison is exact, case-sensitive and untrimmed.
        if (answerText.getText().toString()
                .equals(prefs.getStringValue("answer1"))) {
            Intent intent = new Intent(activity,
                    ChangePasswordActivity.class);
            intent.putExtra("FROM_SOURCE", "rec");
            activity.startActivity(intent);
            activity.finish();
            return;
        } else {
            Toast.makeText(activity.getApplicationContext(), "The answer is incorrect!",
                    Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
