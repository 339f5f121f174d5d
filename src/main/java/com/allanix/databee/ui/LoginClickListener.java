/*
 * Click handler that starts a new LoginTask for the login screen on every click.
 */
package com.allanix.databee.ui;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new LoginTask(activity).execute();
    }
}
