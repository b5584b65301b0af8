/*
 * One launchable app in the list, whose lock state is read from the applist preferences file,
 * keyed by package name, and written back to that file.
 */
package com.pelterel.applock.lockapps.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.pelterel.applock.lockapps.R;

public class AppInfo {
	private String packageName;
	private String label;
	private boolean locked;
	private Context context;
	private LockPreferences prefs;
	
	public AppInfo(Context context, String packageName, String label){
		this.context = context;
		this.packageName = packageName;
		this.label = label;
		prefs = new LockPreferences(context, "applist");
		// A missing key reads as false, so an app counts as unlocked until setLocked(true) is
		// called.
		this.locked = prefs.getBoolean(packageName);
	}
	
	public String getPackageName(){
		return this.packageName;
	}
	
	public void setLocked(boolean flag){
		this.locked = flag;
		// setFlag removes the key on false, so only locked packages keep an entry in the file.
		prefs.setFlag(packageName, flag);
	}
	
	public String getLabel(){
		return this.label;
	}
	
	public boolean isLocked(){
		return this.locked;
	}
	
	public Drawable getIcon(){
		Drawable icon = null;
		try {
			icon = this.context.getPackageManager().getApplicationIcon(this.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return icon;
	}
	
	public Drawable getLockIcon(){
		int flag;
		flag = this.locked ?  R.drawable.locked : R.drawable.unlock;
		return this.context.getResources().getDrawable(flag);
	}
}
