/*
 * Handles a finished drawing on the password-change screen as a two-step entry. The first drawing
 * is kept in the activity's firstPattern field and the prompt asks for a retry. A second drawing
 * that matches is saved as the gesture password, while a mismatch empties firstPattern so the next
 * drawing starts over. After saving, the FROM_SOURCE extra of the activity's intent decides
 * whether the screen only closes or also opens the recovery screen.
 */
package com.pelterel.applock.lockapps;

import android.widget.TextView;

import com.pelterel.applock.lockapps.settings.AppLauncher;
import com.pelterel.applock.lockapps.settings.LockPreferences;
import com.eftimoff.patternview.PatternView;

class ChangePasswordPatternListener implements com.eftimoff.patternview.OnPatternDetectedListener {
	final ChangePasswordActivity activity;
	final PatternView patternView;
	
	ChangePasswordPatternListener(ChangePasswordActivity activity, PatternView patternView){
		this.activity = activity;
		this.patternView = patternView;
	}
	
	@Override
	public void onPatternDetected() {
		// The hash is read before clearPattern empties the view.
		String pattern = patternView.getPatternHash();
		patternView.clearPattern();
		
		if(this.activity.firstPattern == ""){
			this.activity.firstPattern = pattern;
			((TextView) this.activity.findViewById(R.id.change_password_text)).setText(R.string.retry_password);
		}else{
			if(!this.activity.firstPattern.equals(pattern)){
				this.activity.firstPattern = "";
				((TextView) this.activity.findViewById(R.id.change_password_text)).setText(R.string.confirm_password_fail);
			}else{
				LockPreferences prefs = new LockPreferences(this.activity, "password");
				prefs.setGesturePassword(this.activity.firstPattern);
                // "applist" and "rec" only close this screen, "index" also opens the recovery
                // screen with FROM_SOURCE "first", and any other value leaves the screen open.
                String fromSource = this.activity.getIntent().getStringExtra("FROM_SOURCE");
                if(fromSource.equals("applist"))
                  this.activity.finish();
                else if(fromSource.equals("index")){
                    AppLauncher launcher = new AppLauncher(this.activity);
                    launcher.putExtra("FROM_SOURCE", "first");
                    launcher.startActivity(RecoveyActivity.class);
                    this.activity.finish();
                }else if(fromSource.equals("rec"))
                	this.activity.finish();
			}
		}
	}
}
