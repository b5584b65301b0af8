/*
 * Builds the app list data and answers questions about the device. loadAppGroups queries all
 * launcher activities, skips this app and one search package, and returns two AppCategory
 * sections. Themed apps go in the first section, and the App section lists locked apps before
 * unlocked ones. The other methods check the usage-stats app-op, fingerprint hardware and
 * enrollment (support library first, Spass as fallback), the platform version, and a model-name
 * prefix.
 */
package com.pelterel.applock.lockapps.settings;

import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.pelterel.applock.lockapps.util.AppLog;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppLoader {
	private Context context;
	
	public AppLoader(Context context){
		this.context = context;
	}

	public ArrayList loadAppGroups(){
        ArrayList groups = new ArrayList();
        AppCategory themeCategory = new AppCategory("Recommend Lock");
        AppCategory otherCategory = new AppCategory("App");
        ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
        HashMap<String, Integer> categoryCount = new HashMap<String, Integer>();
        List<AppInfo> noIndexedApps = new ArrayList<AppInfo>();
        PackageManager packageManager = context.getPackageManager();
        LockPreferences prefs = new LockPreferences(context, "applist");
        // Packages stored as true in the applist file; here they only decide the order of the App
        // section.
        List<String> locked = prefs.getLockedPackages();
        
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // One ResolveInfo per launcher activity, so a package with two launcher activities is
        // added twice.
        List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent, 0);
        int appSize = resolves.size();
        
        ThemeResolver themeResolver = new ThemeResolver(context);
        String packageName = "";
		try {
			packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        ArrayList<String> blackList = new ArrayList<String>();
        blackList.add(packageName);
        blackList.add("com.google.android.googlequicksearchbox");
        int i = 0;

        for (i = 0; i < appSize; i++) {
            ResolveInfo ri = resolves.get(i);
            
            String pkg = ri.activityInfo.packageName;
            if(blackList.contains(pkg))
            	continue;

            AppInfo appInfo = new AppInfo(context.getApplicationContext(),
                    pkg,
                    ri.loadLabel(packageManager).toString());
            
            // A theme outranks lock state: a themed app goes to the first section whether or not
            // it is locked.
            if(themeResolver.hasTheme(pkg)) {
            	themeCategory.addApp(appInfo);
            }else if(locked.contains(pkg)){
				otherCategory.addApp(appInfo);
			}else {
                // Unlocked, unthemed apps are held back and added after the loop, so locked apps
                // come first in the App section, each group in query order.
                noIndexedApps.add(appInfo);
            }
        }

        for(i = 0, appSize = noIndexedApps.size(); i < appSize; i++) {
            otherCategory.addApp(noIndexedApps.get(i));
        }
        groups.add(themeCategory);
        groups.add(otherCategory);
        return groups;
    }
	
	/** 检查Usage状态权限，返回是否已经打开 */
    public boolean hasUsageStatsPermission(){
        boolean hasUsageStatsPermission = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing, and only MODE_ALLOWED counts as
            // granted. Below Lollipop the method returns true.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), context.getPackageName());
            hasUsageStatsPermission =
                    (mode == AppOpsManager.MODE_ALLOWED);
        }
        return hasUsageStatsPermission;
    }
    
    /** 6.0 以上设备判断是否可以使用指纹锁 */
	public boolean canUseFingerprintLock() {
		boolean canUse = false;
		// All must hold: Android M or later, fingerprint support, a secure keyguard, and the
		// FingerPrint setting, which defaults to false.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(this.isFingerprintSupported()) {
				KeyguardManager km = (KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE);
				if(km.isKeyguardSecure()) {
					canUse = new LockPreferences(context, "password").getSettingEnabled("FingerPrint");
				}
			}
		}
		return canUse;
	}
	
	/** 是否是6.0以上版本 */
	public boolean isMarshmallowOrAbove() {
		boolean isMarshmallow = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        	isMarshmallow = true;
        }
        return isMarshmallow;
	}
	
	public boolean hasFingerprintEnrolled() {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		FingerprintManagerCompat fm = FingerprintManagerCompat.from(context);
		
		AppLog.log("AppModel", "+++++++++++++++++++++++++++++++" + km.isKeyguardSecure() + "___________________" + fm.hasEnrolledFingerprints());
		boolean hasRegisteredFinger = false;
		// Without a secure keyguard, neither API is asked and the result is false. Otherwise Spass
		// is asked only when the support library reports no enrolled fingerprint.
		if (km.isKeyguardSecure()) {
			if (fm.hasEnrolledFingerprints()) {
				hasRegisteredFinger = true;
			} else {
				SpassFingerprint fingerprint = new SpassFingerprint(context);
				AppLog.log("AppModel", "============================");
				hasRegisteredFinger = fingerprint.hasRegisteredFinger();
			}
        }
		return hasRegisteredFinger;
	}
	
	
	public boolean isFingerprintSupported(){
		boolean isSupported = false;
		if(FingerprintManagerCompat.from(context).isHardwareDetected()) {
			isSupported = true;
		}else{
			// Spass is used only when the support library finds no hardware; if initialize throws
			// either unsupported exception, the result is false.
			Spass spass = new Spass();
			try {
				spass.initialize(context);
			}catch(SsdkUnsupportedException e){
				return isSupported;
			}catch(UnsupportedOperationException e){
				return isSupported;
			}
			isSupported = spass.isFeatureEnabled(0);
		}
        return isSupported;
	}
	
	public boolean isSamsungDevice(){
		String device = Build.MODEL;
		// At most three characters are taken, so short model strings do not throw; for example
		// "SM-X1" gives "SM-" and returns true.
		int c_len = 3 > device.length()? device.length():3;
		String c = device.substring(0, c_len);
		return c.equals("SM-");
	}
}
