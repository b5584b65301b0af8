package com.pelterel.applock.lockapps;

import android.graphics.drawable.Drawable;

/**
 * What ScanService and VirusDialogActivity know of one installed package: its names, APK path,
 * icon and the MD5 hashes of its APK file and first signature.
 */
class AppInfo {
    String packageName;
    String sourcePath;
    String appName;
    Drawable icon;
    String fileMd5;
    String signatureMd5;
}
