/*
 * Saves the recovery question and answer from the recovery screen into the given preferences under
 * question1 and answer1, then opens the app list and closes the recovery screen. An empty answer
 * shows a toast and returns before anything is stored.
 */
package com.pelterel.applock.lockapps;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelterel.applock.lockapps.settings.AppLauncher;
import com.pelterel.applock.lockapps.settings.LockPreferences;

class SaveRecoveryClickListener implements View.OnClickListener {
    final RecoveyActivity activity;
    final LockPreferences prefs;
    final Spinner questionSpinner;
    final EditText answerText;

    SaveRecoveryClickListener(RecoveyActivity activity, LockPreferences prefs, Spinner questionSpinner, EditText answerText) {
        this.activity = activity;
        this.prefs = prefs;
        this.questionSpinner = questionSpinner;
        this.answerText = answerText;
    }

    @Override
    public void onClick(View view) {
        // Only an exactly empty answer is rejected; there is no trimming, so an answer of only
        // spaces is saved.
        if (answerText.getText().toString().equals("")) {
            Toast.makeText(activity.getApplicationContext(), "The answer is empty!",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The selected spinner item is cast to String, so the spinner's items must be strings.
        prefs.putString("question1", (String) questionSpinner.getSelectedItem());
        prefs.putString("answer1",
                answerText.getText().toString());
        new AppLauncher(activity).startActivity(
                AppListActivity.class);
        activity.finish();
    }
}
