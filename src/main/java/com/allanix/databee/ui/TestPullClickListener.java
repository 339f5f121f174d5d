/*
 * Opens TestPullActivity from MeFragment with a plain startActivity, so no result comes back to
 * the fragment.
 */
package com.allanix.databee.ui;

import android.content.Intent;
import android.view.View;

class TestPullClickListener implements View.OnClickListener {

    final MeFragment fragment;

    TestPullClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), TestPullActivity.class);
        // Starts the activity from the fragment rather than from the host activity.
        fragment.startActivity(intent);
    }
}
