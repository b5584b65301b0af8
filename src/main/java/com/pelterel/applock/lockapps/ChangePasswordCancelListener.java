/*
 * Click handler for the password-change screen that closes it by finishing the activity it was
 * given, without saving anything.
 */
package com.pelterel.applock.lockapps;

import android.view.View;

class ChangePasswordCancelListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordCancelListener(ChangePasswordActivity activity){
        this.activity = activity;
    }

	@Override
	public void onClick(View view){
		this.activity.finish();
	}
}
