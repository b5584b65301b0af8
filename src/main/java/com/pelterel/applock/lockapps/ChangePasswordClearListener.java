/*
 * When the user starts drawing on the pattern view, the change-password prompt is reset to the
 * move-password text, replacing any earlier retry or failure message.
 */
package com.pelterel.applock.lockapps;

import android.widget.TextView;

class ChangePasswordClearListener implements com.eftimoff.patternview.OnPatternStartListener {
	final ChangePasswordActivity activity;
	
	ChangePasswordClearListener(ChangePasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPatternStart() {
		((TextView) this.activity.findViewById(R.id.change_password_text)).setText(R.string.move_password);
	}
}
