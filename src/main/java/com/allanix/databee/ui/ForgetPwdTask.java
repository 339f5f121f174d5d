/*
 * Asks the backend to send a password-reset email for the address typed into ForgetPwdActivity.
 * doInBackground validates the address, posts it, and reads the JSON reply's no and msg fields.
 * errorMessage is filled on every failure path and shown by onPostExecute. On success, the raw
 * reply goes back to the caller as the data extra and the activity closes.
 */
package com.allanix.databee.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import com.allanix.databee.R;
import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.Logger;
import com.allanix.databee.html.RequestType;
import com.allanix.databee.html.ResultCode;
import com.allanix.databee.html.UrlBuilder;

import java.util.HashMap;

import org.json.JSONObject;

class ForgetPwdTask extends AsyncTask<Void, Integer, Boolean> {

    final ForgetPwdActivity activity;
    /**
     * Kept as a field so the failure log and the success result can both use the raw reply.
     */
    private String responseBody = null;
    private String errorMessage = null;

    public ForgetPwdTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Boolean result;
        EditText editTextEmail = ((EditText) activity.activity.findViewById(R.id.editText_email));
        String email = editTextEmail.getText().toString();

        if (!email.matches("[\\w\\.]+@[\\w\\.]+\\.\\w+")) {
            errorMessage = "请输出正确的邮箱";
            result = false;
        } else {
            try {
                HashMap paramPair = new HashMap();
                paramPair.put("email", editTextEmail.getText().toString());

                responseBody = HttpClient.post(UrlBuilder.handlerUrl(RequestType.SENDRESETPWDEMAIL, null), paramPair);

                // the backend refuses an address it doesn't know, with its reason
                JSONObject reply = new JSONObject(responseBody);
                // Succeeds only when the reply's no field equals ResultCode.OK; otherwise the
                // server's msg becomes the tip shown to the user.
                result = reply.getInt("no") == ResultCode.OK.getCode();
                if (!result)
                    errorMessage = reply.getString("msg");
            } catch (Exception e) {
                // This catch covers network and JSON errors, including a missing no or msg field,
                // and replaces any server text with a generic network message.
                Logger.logFailure("Send reset pwd email", "Failed when post request. Res:" + responseBody, e);
                errorMessage = "网络似乎出了点问题，请稍后再试";
                result = false;
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            // Reuses the activity's launching intent as the result intent and puts the raw reply
            // under the key data.
            Intent data = activity.activity.getIntent();
            data.putExtra("data", responseBody);
            activity.activity.setResult(Activity.RESULT_OK, data);
            activity.activity.finish();
        } else {
            IntentLauncher.launchPopUpTips(activity.activity, errorMessage);
        }
    }
}
