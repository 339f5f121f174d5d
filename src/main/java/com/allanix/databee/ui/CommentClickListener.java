/*
 * Submits the comment typed in CommentActivity by starting a PostCommentTask on each click.
 */
package com.allanix.databee.ui;

import android.view.View;

class CommentClickListener implements View.OnClickListener {

    final CommentActivity activity;

    CommentClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh task is needed per click because an AsyncTask runs only once.
        new PostCommentTask(activity).execute();
    }
}
