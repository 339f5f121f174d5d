/*
 * Opens the post-writing screen for a logged-in user and otherwise sends the user to the login
 * screen.
 */
package com.allanix.databee.ui;

import android.app.Activity;
import android.view.View;

import com.allanix.databee.html.IntentLauncher;

class BbsWriteClickListener implements View.OnClickListener {

    final BbsFragment fragment;
    final Activity activity;

    BbsWriteClickListener(BbsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Login state is read on every click, so logging in elsewhere takes effect without
        // recreating this listener.
        if (fragment.appManager.isLoggedIn())
            IntentLauncher.launchSubmitPost(activity, 5);
        else
            IntentLauncher.launchLogin(activity);
    }
}
