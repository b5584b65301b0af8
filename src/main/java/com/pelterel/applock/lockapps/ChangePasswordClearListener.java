package com.pelterel.applock.lockapps;

import android.widget.TextView;

/**
 * Puts the prompt back to move_password. It does not reset firstPattern.
 */
class ChangePasswordClearListener implements com.eftimoff.patternview.f {
	final ChangePasswordActivity activity;
	
	ChangePasswordClearListener(ChangePasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void a() {
		((TextView) this.activity.findViewById(R.id.change_password_text)).setText(R.string.move_password);
	}
}
