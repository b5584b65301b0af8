/*
 * Checks a finished drawing against the password held by MainActivity. A match stores app_login as
 * true in the password preferences and opens the app list. A mismatch clears the drawing and shows
 * the wrong-pattern state.
 */
package com.pelterel.applock.lockapps;

import com.pelterel.applock.lockapps.settings.AppLauncher;
import com.pelterel.applock.lockapps.settings.LockPreferences;
import com.eftimoff.patternview.PatternView;

class MainLoginPatternListener implements com.eftimoff.patternview.OnPatternDetectedListener {
	final MainActivity activity;
	final PatternView patternView;
	
	MainLoginPatternListener(MainActivity activity, PatternView patternView){
		this.activity = activity;
		this.patternView = patternView;
	}
	
	@Override
	public void onPatternDetected() {
		String pattern = patternView.getPatternHash();
		if(this.activity.password.equals(pattern)) {
			LockPreferences prefs = new LockPreferences(this.activity, "password");
			prefs.putBoolean("app_login", true);
			
			AppLauncher launcher = new AppLauncher(this.activity);
			launcher.startActivity(AppListActivity.class);
		}else{
			patternView.clearPattern();
			patternView.showWrongPattern();
		}
	}
}
