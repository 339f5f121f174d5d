/*
 * Sends the comment typed in CommentActivity to the backend and closes the activity with RESULT_OK
 * on success. The POST carries the stored user's uuid, the comment text and the activity's itemId.
 * The target URL is chosen by the activity's requestType.
 */
package com.allanix.databee.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import com.allanix.databee.R;
import com.allanix.databee.db.UserTable;
import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.Logger;
import com.allanix.databee.html.UrlBuilder;

import java.util.HashMap;

class PostCommentTask extends AsyncTask<Void, Integer, Boolean> {

    final CommentActivity activity;

    public PostCommentTask(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Boolean result;
        // Declared before the try so the failure log can include it; it is still null if the post
        // itself threw.
        String responseBody = null;
        try {
            String comment = ((EditText)activity.activity.findViewById(R.id.editText_msg)).getText().toString();

            HashMap pair = new HashMap();
            pair.put("uuid", UserTable.getUuid(activity.appManager.getWriteDatabase()));
            pair.put("comment", comment);
            pair.put("iid", activity.itemId);


            responseBody = HttpClient.post(UrlBuilder.handlerUrl(activity.requestType, null), pair);

            Logger.logWarning("Comment Result", responseBody, null);

            // The result is true whenever the post completes without an exception; the reply body
            // is only logged.
            result = true;
        } catch (Exception e) {
            Logger.logFailure("Comment", "Failed when post request. Res:" + responseBody, e);
            result = false;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // On success, a short toast is shown, the launching intent is returned as the result, and
        // the activity closes; on failure, the activity stays open so the user can retry.
        if (success) {
            Toast.makeText(activity.activity, "提交成功", Toast.LENGTH_SHORT).show();
            Intent data = activity.activity.getIntent();
            activity.activity.setResult(Activity.RESULT_OK, data);
            activity.activity.finish();
        } else
            Toast.makeText(activity.activity, "提交失败，请稍后尝试", Toast.LENGTH_SHORT).show();
    }
}
