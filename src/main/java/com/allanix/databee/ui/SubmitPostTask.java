/*
 * doInBackground delegates to submitPost and onPostExecute delegates to onSubmitResult, and only a
 * boolean passes between them. The UI side therefore knows just whether the post went out, not
 * what the server replied.
 */
package com.allanix.databee.ui;

import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import com.allanix.databee.R;
import com.allanix.databee.db.UserTable;
import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.Logger;
import com.allanix.databee.html.RequestType;
import com.allanix.databee.html.UrlBuilder;

import java.util.HashMap;

/**
 * Posts the title and message with the stored uuid, toasts the outcome and finishes the activity
 * once the post is sent.
 */
class SubmitPostTask extends AsyncTask<Void, Void, Boolean> {

    final SubmitPostActivity activity;

    public SubmitPostTask(SubmitPostActivity activity){
        this.activity = activity;
    }

    protected Boolean submitPost(Void... params) {
        boolean success = false;
        String response = null;

        try {
            // A logged-out user gets false without any request, which shows the same failure toast
            // as a network error.
            if(!activity.appManager.isLoggedIn())
                return false;
            EditText editTextPost = (EditText) activity.activity.findViewById(R.id.editText_msg);
            EditText editTextTitle = (EditText) activity.activity.findViewById(R.id.editText_title);

            String msg = editTextPost.getText().toString();
            String title = editTextTitle.getText().toString();

            HashMap<String, String> form = new HashMap<>();
            form.put("uuid", UserTable.getUuid(activity.appManager.getWriteDatabase()));
            form.put("msg", msg);
            form.put("title", title);

            response = HttpClient.post(UrlBuilder.handlerUrl(RequestType.SUBMITPOST, null), form);

            Logger.logWarning("Submit post Result", response, null);

            // success becomes true as soon as the post returns without an exception. The response
            // body is only logged, not checked.
            success = true;
        } catch (Exception e) {
            // Any exception is logged and leaves success false.
            Logger.logFailure("Signup", "Failed when post request. Res:" + response, e);
        }

        return success;
    }

    protected void onSubmitResult(Boolean success) {
        // A toast is shown for either outcome before finishing is considered.
        super.onPostExecute(success);

        if (success)
            Toast.makeText(activity.activity, "建议提交成功，谢谢！", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity.activity, "建议提交失败，麻烦您稍后尝试", Toast.LENGTH_SHORT).show();

        // A failed submit keeps the screen and what was typed.
        if (success)
            activity.activity.finish();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return submitPost(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onSubmitResult(success);
    }
}
