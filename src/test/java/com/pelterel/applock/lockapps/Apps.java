/*
 * Fakes an installed app on Robolectric's package manager with a label, an icon and one launcher
 * activity. The app list and launch-intent lookups then find it as they would a real app.
 */
package com.pelterel.applock.lockapps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/** Installs apps on Robolectric's package manager, as the device has them. */
final class Apps {
    static PackageInfo install(Context context, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives the label without any resources to load.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.MAGENTA));

        // The activity is named packageName plus ".Main". The MAIN/LAUNCHER filter makes it the
        // package's launch activity.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // The PackageInfo is returned so a caller can change it or install it again.
        return info;
    }
}
