/*
 * Click handler that opens LoginActivity from Tip4InUpActivity and waits for its result.
 */
package com.allanix.databee.ui;

import android.content.Intent;
import android.view.View;

class LoginNavListener implements View.OnClickListener {

    final Tip4InUpActivity activity;
    LoginNavListener(Tip4InUpActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent login = new Intent(activity.self, LoginActivity.class);

        // Request code 1 identifies this launch when the result returns to the activity.
        activity.startActivityForResult(login, 1);
    }
}
