/*
 * Click handler for SuggestActivity that starts a new SuggestTask for each click.
 */
package com.allanix.databee.ui;

import android.view.View;

class SuggestClickListener implements View.OnClickListener {

    final SuggestActivity activity;
    SuggestClickListener(SuggestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SuggestTask(activity).execute();
    }
}
