/*
 * When a new drawing starts on the main screen's pattern view, the prompt text is reset to the
 * move-password string.
 */
package com.pelterel.applock.lockapps;

import android.widget.TextView;

class MainClearListener implements com.eftimoff.patternview.OnPatternStartListener {
	final MainActivity activity;
	
	MainClearListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPatternStart() {
		((TextView) this.activity.findViewById(R.id.change_password_text)).setText(R.string.move_password);
	}
}
