/*
 * Opens the recovery screen from the lock screen, marking the source as index.
 * PatternCompleteListener attaches it after repeated wrong patterns, and it uses that listener's
 * activity as context.
 */
package com.pelterel.applock.lockapps;

import android.view.View;

import com.pelterel.applock.lockapps.settings.AppLauncher;

class ForgotPasswordClickListener implements View.OnClickListener {
    final PatternCompleteListener parent;

    ForgotPasswordClickListener(PatternCompleteListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        AppLauncher appLauncher = new AppLauncher(parent.activity);
        appLauncher.putExtra("FROM_SOURCE", "index");
        appLauncher.startActivity(RecoveyActivity.class);
    }
}
