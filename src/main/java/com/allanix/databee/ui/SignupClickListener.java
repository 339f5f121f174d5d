/*
 * Click handler that starts a new sign-up task for the sign-up activity on each tap.
 */
package com.allanix.databee.ui;

import android.view.View;

class SignupClickListener implements View.OnClickListener {

	final SignupActivity activity;

	SignupClickListener(SignupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View rootView) {
		new SignupTask(this.activity).execute();
	}
}
