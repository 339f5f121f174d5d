/*
 * Opens SignupActivity from LoginActivity and waits for its result.
 */
package com.allanix.databee.ui;

import android.content.Intent;
import android.view.View;

import com.allanix.databee.html.AuthAction;

class SignupNavListener implements View.OnClickListener {

    final LoginActivity activity;

    SignupNavListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.activity, SignupActivity.class);
        // The request code is the ordinal of AuthAction.START_SIGNUP, so the order of that enum
        // decides the code the result comes back with.
        activity.startActivityForResult(intent, AuthAction.START_SIGNUP.ordinal());
    }
}
