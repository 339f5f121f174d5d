/*
 * Logs the user out: clears UserTable, resets appManager's logged-in flag and finishes
 * LogoutActivity with RESULT_OK.
 */
package com.allanix.databee.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allanix.databee.db.UserTable;

class LogoutClickListener implements View.OnClickListener {

    final LogoutActivity activity;

    LogoutClickListener(LogoutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored user data and the flag are cleared before finishing, so the screen that receives
        // the result already sees a logged-out state.
        UserTable.deleteAll(activity.appManager.getWriteDatabase());
        activity.appManager.setLoggedIn(false);

        Intent data = activity.activity.getIntent();
        activity.activity.setResult(Activity.RESULT_OK, data);

        activity.activity.finish();
    }
}
