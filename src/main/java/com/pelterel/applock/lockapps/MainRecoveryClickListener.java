/*
 * Click handler that opens the recovery screen from the main screen, with FROM_SOURCE set to
 * "index" in the launch extras.
 */
package com.pelterel.applock.lockapps;

import android.view.View;

import com.pelterel.applock.lockapps.settings.AppLauncher;

class MainRecoveryClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainRecoveryClickListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
        AppLauncher launcher = new AppLauncher(this.activity);
        launcher.putExtra("FROM_SOURCE", "index");
        launcher.startActivity(RecoveyActivity.class);
	}
}
