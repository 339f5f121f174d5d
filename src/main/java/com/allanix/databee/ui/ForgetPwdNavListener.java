/*
 * Opens ForgetPwdActivity from LoginActivity and waits for its result.
 */
package com.allanix.databee.ui;

import android.content.Intent;
import android.view.View;

import com.allanix.databee.html.AuthAction;

class ForgetPwdNavListener implements View.OnClickListener {

    final LoginActivity activity;

    ForgetPwdNavListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, ForgetPwdActivity.class);
        // The request code is the ordinal of AuthAction.FORGET_PWD, so reordering that enum
        // changes the code this result arrives with.
        activity.startActivityForResult(intent, AuthAction.FORGET_PWD.ordinal());
    }
}
