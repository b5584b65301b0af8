package com.pelterel.applock.lockapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelterel.applock.lockapps.settings.LockPreferences;

/**
 * If the config is to scan every Application installed on this phone, then
 * this class is called with a package whenever a new Application is installed
 */
public class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LockPreferences settings = new LockPreferences(context, "password");
        // Acts only on ACTION_PACKAGE_ADDED, and only while the ScanVirus setting is enabled.
        if(settings.getSettingEnabled("ScanVirus") && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            String packageName = intent.getDataString();
            if (packageName != null) {
                // The data string has the form "package:<name>". For example,
                // "package:com.example.app" becomes "com.example.app".
                packageName = packageName.substring("package:".length());
                if (packageName != null) {
                    Intent serviceIntent = new Intent();
                    serviceIntent.setClass(context, ScanService.class);
                    // This extra key, spelled as it is, must match the one ScanService reads.
                    serviceIntent.putExtra("INTENT_PACKAGE_NANE", packageName);
                    context.startService(serviceIntent);
                }
            }
        }
    }
}
