/*
 * Wraps one private SharedPreferences file per name, prefixed with app_lock_data_, holding the
 * gesture password, per-package lock flags and feature settings. Each write opens a fresh editor
 * and calls apply, so later reads see it at once while the disk write runs in the background.
 */
package com.pelterel.applock.lockapps.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LockPreferences {
	private Context context;
	private SharedPreferences prefs;
	private String prefix = "app_lock_data_";
	
	public LockPreferences(Context context, String file){
		this.context = context;
		prefs = this.context.getSharedPreferences(this.prefix + file, Context.MODE_PRIVATE);
	}
	
	public String getGesturePassword(){
		return prefs.getString("gesture_pwd", "");
	}
	
	public void setGesturePassword(String password){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("gesture_pwd", password);
		editor.apply();
	}
	
	public void setFlag(String key, Boolean flag){
		SharedPreferences.Editor editor = prefs.edit();
		// False removes the key instead of storing false, so only true flags stay in the file.
		if(!flag)
			editor.remove(key);
		else
			editor.putBoolean(key, true);
		editor.apply();
	}
	
	public void putString(String key, String value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}
	
	public void putBoolean(String key, boolean value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}
	
	public List getLockedPackages(){
		ArrayList<String> packages = new ArrayList<String>();
		Map<String, ?> allItems = prefs.getAll();

        for(Map.Entry<String, ?> thisItem : allItems.entrySet()) {
		    String keyName = thisItem.getKey();
            // Every value is cast to Boolean, so any non-boolean value in the file makes this
            // throw ClassCastException.
            if((Boolean) thisItem.getValue()) {
                packages.add(keyName);
            }
        }
        
        return packages;
	}
	
	public boolean getBoolean(String key){
		return prefs.getBoolean(key, false);
	}
	
	public String getStringValue(String key){
		// A missing key returns the literal string "null", not a null reference.
		return prefs.getString(key, "null");
	}
	
	public boolean getSettingEnabled(String perf){
		boolean flag;
		// AllAppLock, TouchShake and ScanVirus default to enabled when never set; every other
		// setting defaults to disabled.
		if(perf.equals("AllAppLock") || perf.equals("TouchShake") || perf.equals("ScanVirus"))
			flag = prefs.getBoolean(perf, true);
		else
			flag = prefs.getBoolean(perf, false);
		return flag;
	}
}
