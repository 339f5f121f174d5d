/*
 * Sends the user to LogoutActivity when logged in and to LoginActivity otherwise, both for a
 * result.
 */
package com.allanix.databee.ui;

import android.content.Intent;
import android.view.View;

class MeLoginClickListener implements View.OnClickListener {

    final MeFragment fragment;

    MeLoginClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Request code 2 marks the logout screen and 1 the login screen, so the fragment can tell
        // which screen returned a result.
        if (fragment.appManager.isLoggedIn()) {
            Intent intent = new Intent(fragment.getActivity(), LogoutActivity.class);
            fragment.startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivityForResult(intent, 1);
        }

    }
}
