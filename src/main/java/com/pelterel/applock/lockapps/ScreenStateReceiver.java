/*
 * Finishes the lock screen activity it was built with when the screen turns off, or when a
 * close-system-dialogs broadcast carries the home-key or dream reason. Every action is logged; the
 * recent-apps reason, screen-on and user-present do nothing further.
 */
package com.pelterel.applock.lockapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelterel.applock.lockapps.util.AppLog;

class ScreenStateReceiver extends BroadcastReceiver {
	final LockScreenActivity lockActivity;
	/**
	 * The extra key and the reason values that are compared for ACTION_CLOSE_SYSTEM_DIALOGS
	 * broadcasts.
	 */
	String SYSTEM_REASON = "reason";
	String SYSTEM_HOME_KEY = "homekey";
	String SYSTEM_RECENT_APPS = "recentapps";
	String SYSTEM_DREAM = "dream";
	
	ScreenStateReceiver(LockScreenActivity activity){
		lockActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		AppLog.log("-----------", action);
		
		if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
			String reason = intent.getStringExtra(SYSTEM_REASON);
			 // TextUtils.equals accepts a null reason, which matches none of the branches, so a
			 // broadcast without the extra leaves the activity open.
			 if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {    
				 lockActivity.finish();
             } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                                 
             } else if(TextUtils.equals(reason, SYSTEM_DREAM)){
            	 lockActivity.finish();
             }
		}
                
        if (Intent.ACTION_SCREEN_ON.equals(action)) {      // 开屏
            
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
        	lockActivity.finish();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
            
        }
	}
}
