/*
 * Click handler for SubmitPostActivity that starts a new SubmitPostTask on each click, so each tap
 * sends its own request.
 */
package com.allanix.databee.ui;

import android.view.View;

class SubmitPostClickListener implements View.OnClickListener{

    final SubmitPostActivity activity;
    SubmitPostClickListener(SubmitPostActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SubmitPostTask(activity).execute();
    }
}
