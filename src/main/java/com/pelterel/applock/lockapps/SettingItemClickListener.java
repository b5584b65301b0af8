/*
 * Handles taps on the settings list. SettingTitles maps the row's text to a string resource id,
 * and most cases flip a boolean preference. The row icon's drawable level is set to 10 when a
 * setting turns on and 50 when it turns off. Turning fingerprint on also needs
 * isMarshmallowOrAbove, hardware support and an enrolled finger; otherwise a dialog explains why.
 * The start-lock case also sends the new state to AppLockerService, and the recovery-question case
 * opens RecoveyActivity.
 */
package com.pelterel.applock.lockapps;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.applock.lockapps.settings.AppLauncher;
import com.pelterel.applock.lockapps.settings.AppLoader;
import com.pelterel.applock.lockapps.settings.LockPreferences;
import com.pelterel.applock.lockapps.settings.SettingTitles;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity settingActivity;
    final LockPreferences prefs;

    SettingItemClickListener(SettingActivity settingActivity, LockPreferences prefs) {
        this.settingActivity = settingActivity;
        this.prefs = prefs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView itemText = (TextView) view.findViewById(R.id.setting_name);
        ImageView itemImg = (ImageView) view.findViewById(R.id.setting_img);
        AppLauncher launcher = new AppLauncher(settingActivity);
        // The case is chosen from the row's displayed text, not its position, so changing a title
        // string changes which branch runs.
        switch (SettingTitles.titleResource(itemText.getText().toString())) {
            case R.string.fingerprint:
                // Turning fingerprint off is immediate; turning it on goes through the checks
                // below.
                if (this.prefs.getSettingEnabled("FingerPrint")) {
                    this.prefs.putBoolean("FingerPrint", false);
                    itemImg.getDrawable().setLevel(50);
                    break;
                }
                AppLoader appLoader = new AppLoader(settingActivity);
                // Fingerprint is enabled only when all three checks pass, in this order:
                // isMarshmallowOrAbove, hardware support, then an enrolled finger. Each failed
                // check shows its own dialog and leaves the preference off.
                if (appLoader.isMarshmallowOrAbove()) {
                    if (appLoader.isFingerprintSupported()) {
                        if (appLoader.hasFingerprintEnrolled()) {
                            this.prefs.putBoolean("FingerPrint", true);
                            itemImg.getDrawable().setLevel(10);
                        } else {
                            // finger print not registed
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.settingActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                            builder.setMessage(R.string.finger_security_dialog_message);
                            // The positive button opens system Settings so a fingerprint can be
                            // enrolled; the preference is not changed here.
                            builder.setPositiveButton(R.string.permisstion_button, new OpenSettingsDialogListener(this));

                            builder.setNegativeButton(R.string.cancel_button, new CancelDialogClickListener(this));
                            builder.show();
                        }
                    } else {
                        // Device not support finger print
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.settingActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        builder.setMessage(R.string.notsupport_dialog_message);

                        builder.setNegativeButton(R.string.cancel_button, new NoOpDialogClickListener(this));
                        builder.show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.settingActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    builder.setMessage(R.string.finger_dialog_message);

                    builder.setNegativeButton(R.string.cancel_button, new NotSupportDialogClickListener(this));
                    builder.show();
                    break;
                }
                break;
            case R.string.shake:
                if (this.prefs.getSettingEnabled("TouchShake")) {
                    this.prefs.putBoolean("TouchShake", false);
                    itemImg.getDrawable().setLevel(50);
                    break;
                }
                this.prefs.putBoolean("TouchShake", true);
                itemImg.getDrawable().setLevel(10);
                break;
            case R.string.startLock:
                if (this.prefs.getSettingEnabled("AllAppLock")) {
                    this.prefs.putBoolean("AllAppLock", false);
                    itemImg.getDrawable().setLevel(50);
                    // The new state travels as the text "true" or "false", not as a boolean extra.
                    launcher.putExtra("PASSWORD_SWIFT", "false");
                } else {
                    this.prefs.putBoolean("AllAppLock", true);
                    itemImg.getDrawable().setLevel(10);
                    launcher.putExtra("PASSWORD_SWIFT", "true");
                }
                // The service is started on both branches, so it is told about every change of
                // AllAppLock.
                launcher.startService(AppLockerService.class);
                break;
            case R.string.virus:
                if (this.prefs.getSettingEnabled("ScanVirus")) {
                    this.prefs.putBoolean("ScanVirus", false);
                    itemImg.getDrawable().setLevel(50);
                    break;
                }
                this.prefs.putBoolean("ScanVirus", true);
                itemImg.getDrawable().setLevel(10);
                break;
            case R.string.reQuestion:
                Intent intent = new Intent(this.settingActivity, RecoveyActivity.class);
                // The source value setting tells RecoveyActivity it was opened from settings,
                // while the lock screen's forgot-password link passes index.
                intent.putExtra("FROM_SOURCE", "setting");
                this.settingActivity.startActivity(intent);
                break;
        }
    }
}
