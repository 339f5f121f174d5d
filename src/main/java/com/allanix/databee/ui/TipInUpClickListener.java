/*
 * Click handler on Tip4InUpActivity that opens the signup screen through IntentLauncher, passing
 * activity.self.
 */
package com.allanix.databee.ui;

import android.view.View;

import com.allanix.databee.html.IntentLauncher;

class TipInUpClickListener implements View.OnClickListener {

    final Tip4InUpActivity activity;

    TipInUpClickListener(Tip4InUpActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentLauncher.launchSignup(activity.self);
    }
}
