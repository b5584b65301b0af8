/*
 * Runs first-time pattern setup on the main screen, using the activity's password field to hold
 * the first drawing until a second one is compared with it. A match is saved as the gesture
 * password, and the recovery screen is then opened with FROM_SOURCE set to "first". A mismatch
 * empties the field, so setup starts again from the first drawing.
 */
package com.pelterel.applock.lockapps;

import android.widget.TextView;

import com.pelterel.applock.lockapps.settings.AppLauncher;
import com.pelterel.applock.lockapps.settings.LockPreferences;
import com.eftimoff.patternview.PatternView;

class MainPatternListener implements com.eftimoff.patternview.OnPatternDetectedListener {
	final MainActivity activity;
	final PatternView patternView;
	
	MainPatternListener(MainActivity activity, PatternView patternView){
		this.activity = activity;
		this.patternView = patternView;
	}
	
	@Override
	public void onPatternDetected() {
		String pattern = patternView.getPatternHash();
		patternView.clearPattern();
		
		if(this.activity.password == ""){
			this.activity.password = pattern;
			((TextView) this.activity.findViewById(R.id.change_password_text)).setText(R.string.retry_password);
		}else{
			if(!this.activity.password.equals(pattern)){
				this.activity.password = "";
				((TextView) this.activity.findViewById(R.id.change_password_text)).setText(R.string.confirm_password_fail);
			}else{
				LockPreferences prefs = new LockPreferences(this.activity, "password");
				prefs.setGesturePassword(this.activity.password);
				AppLauncher launcher = new AppLauncher(this.activity);
				launcher.putExtra("FROM_SOURCE", "first");
				launcher.startActivity(RecoveyActivity.class);
			}
		}
	}
}
