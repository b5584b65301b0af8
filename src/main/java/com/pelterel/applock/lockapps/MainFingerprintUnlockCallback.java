/*
 * Reacts to fingerprint results on the main screen. A match opens the app list. A failure cancels
 * identification and then restarts it with the same listener while the count passed in is five or
 * less. A higher count, an error, or a failed restart switches to the pattern unlock views
 * instead.
 */
package com.pelterel.applock.lockapps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.applock.lockapps.util.AppLog;
import com.pelterel.applock.lockapps.settings.AppLauncher;
import com.pelterel.applock.lockapps.settings.FingerprintCallback;
import com.eftimoff.patternview.PatternView;
import com.samsung.android.sdk.pass.SpassFingerprint;

/**
 * Switches between fingerprint identification and the pattern fallback. The fallback hides
 * fingerPrintLayout and shows the pattern view, titleLayout and hintView.
 */
class MainFingerprintUnlockCallback implements FingerprintCallback {
	final MainActivity activity;
	final SpassFingerprint fingerprint;
	final LinearLayout fingerPrintLayout;
	final PatternView patternView;
	final LinearLayout titleLayout;
	final TextView hintView;
	/**
	 * Passed back to startIdentify so each retry reports to the same listener.
	 */
	final com.pelterel.applock.lockapps.settings.FingerprintListener identifyListener;
	
	MainFingerprintUnlockCallback(MainActivity activity, SpassFingerprint fingerprint, LinearLayout fingerPrintLayout, PatternView patternView,
						LinearLayout titleLayout, TextView hintView, com.pelterel.applock.lockapps.settings.FingerprintListener listener){
		this.activity = activity;
		this.fingerprint = fingerprint;
		this.fingerPrintLayout = fingerPrintLayout;
		this.patternView = patternView;
		this.titleLayout = titleLayout;
		this.hintView = hintView;
		this.identifyListener = listener;
	}
	
	@Override
	public void onSuccess() {
		AppLauncher launcher = new AppLauncher(this.activity);
		launcher.startActivity(AppListActivity.class);
	}

	@Override
	public void onFailedAttempt( int i ) {
		try{
			// Identification is cancelled before either branch runs; if the cancel throws, the
			// exception is only logged and the method continues.
			this.fingerprint.cancelIdentify();
		}catch(Exception e){
			AppLog.log("----------", e.toString());
		}
		
		// Counts of 6 or more switch to the pattern, so counts 1 to 5 each restart identification.
		if(i > 5){
			AppLog.log("1111111111111111","111111111111111111");
			this.fingerPrintLayout.setVisibility(View.GONE);
			this.patternView.setVisibility(View.VISIBLE);
			this.titleLayout.setVisibility(View.VISIBLE);
			this.hintView.setVisibility(View.VISIBLE);
		}else{
			AppLog.log("22222222222222222","222222222222222222");
			try{
				this.fingerprint.startIdentify(identifyListener);
			}catch(Exception e){
				// If restarting throws, the same pattern fallback as onError is shown.
				this.fingerPrintLayout.setVisibility(View.GONE);
				this.patternView.setVisibility(View.VISIBLE);
				this.titleLayout.setVisibility(View.VISIBLE);
				this.hintView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onError() {
		// Hides the fingerprint prompt and shows the pattern view with its title and hint, leaving
		// pattern entry as the way to unlock.
		this.fingerPrintLayout.setVisibility(View.GONE);
		this.patternView.setVisibility(View.VISIBLE);
		this.titleLayout.setVisibility(View.VISIBLE);
		this.hintView.setVisibility(View.VISIBLE);
	}
}
