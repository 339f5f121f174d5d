/*
 * Starts a ForgetPwdTask for ForgetPwdActivity on each click.
 */
package com.allanix.databee.ui;

import android.view.View;

class ForgetPwdClickListener implements View.OnClickListener {

    final ForgetPwdActivity activity;

    ForgetPwdClickListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click creates a new task, since one AsyncTask instance cannot be executed twice.
        new ForgetPwdTask(activity).execute();
    }
}
