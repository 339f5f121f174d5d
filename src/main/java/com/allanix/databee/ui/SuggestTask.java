/*
 * Collects the suggestion form in the background and posts it to the suggest URL. It reports
 * success only when the JSON reply carries the OK result code. Logged-in users are identified by
 * the stored uuid, and others by the typed email and name. onSuggestResult reads only the returned
 * boolean.
 */
package com.allanix.databee.ui;

import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import com.allanix.databee.R;
import com.allanix.databee.db.UserTable;
import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.Logger;
import com.allanix.databee.html.ResultCode;
import com.allanix.databee.html.UrlBuilder;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends a suggestion, toasts the outcome and finishes the activity once the backend took it.
 */
class SuggestTask extends AsyncTask<Void, Void, Boolean> {

    final SuggestActivity activity;

    public SuggestTask(SuggestActivity activity){
        this.activity = activity;
    }

    protected Boolean submitSuggest(Void... params) {
        boolean success = false;
        String response = null;

        try {
            EditText editTextMsg = (EditText)activity.activity.findViewById(R.id.editText_msg);
            EditText editTextEmail = (EditText)activity.activity.findViewById(R.id.editText_email);
            EditText editTextName = (EditText)activity.activity.findViewById(R.id.editText_name);

            String msg = editTextMsg.getText().toString();
            String email = editTextEmail.getText().toString();
            String name = editTextName.getText().toString();

            HashMap<String, String> form = new HashMap<>();

            // Exactly one identity is sent: the uuid when logged in, otherwise email and name. The
            // typed email and name are ignored for a logged-in user.
            if(activity.appManager.isLoggedIn())
                form.put("uuid", UserTable.getUuid(activity.appManager.getWriteDatabase()));
            else{
                form.put("email", email);
                form.put("name", name);
            }

            form.put("suggest", msg);

            response = HttpClient.post(UrlBuilder.suggestUrl(), form);

             Logger.logWarning("Suggest Result", response, null);

            // The reply must be a JSON object whose integer field no equals ResultCode.OK's code.
            // A non-JSON reply, a missing field or a null response throws and lands in the catch,
            // leaving success false.
            success = new JSONObject(response).getInt("no") == ResultCode.OK.getCode();
        } catch (Exception e) {
            // Every failure is logged and returns false, so the UI shows the failure toast.
            Logger.logFailure("Signup", "Failed when post request. Res:" + response, e);
        }

        return success;
    }

    protected void onSuggestResult(Boolean success) {
        super.onPostExecute(success);

        if (success)
            Toast.makeText(activity.activity, "建议提交成功，谢谢！", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity.activity, "建议提交失败，麻烦您稍后尝试", Toast.LENGTH_SHORT).show();

        // Finishing only on success keeps the screen and the typed text for a retry after a
        // failure.
        if (success)
            activity.activity.finish();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return submitSuggest(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onSuggestResult(success);
    }
}
