/*
 * Validates the signup form and posts it to the auth URL in the background. On success it stores
 * the returned profile locally and marks the app as logged in. submitSignup records either the raw
 * response or an error message in fields, and onSignupResult reads them back on the UI thread. A
 * successful signup returns the response to the caller through the activity's own intent and
 * finishes. A failure shows the message in a pop-up.
 */
package com.allanix.databee.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import com.allanix.databee.R;
import com.allanix.databee.db.UserTable;
import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.JsonParser;
import com.allanix.databee.html.Logger;
import com.allanix.databee.html.UrlBuilder;

import java.util.HashMap;

class SignupTask extends AsyncTask<Void, Void, Boolean> {

    final SignupActivity activity;
    /**
     * Written in the background and read in onPostExecute. An AsyncTask instance executes once, so
     * these belong to that single run.
     */
    private String response = null;
    private HashMap userInfo = null;

    private String errorMessage = null;


    public SignupTask(SignupActivity activity) {
        this.activity = activity;
    }

    protected Boolean submitSignup(Void... params) {
        EditText editTextEmail = (EditText) activity.activity.findViewById(R.id.editText_email);
        EditText editTextName = (EditText) activity.activity.findViewById(R.id.editText_name);
        EditText editTextPwd = (EditText) activity.activity.findViewById(R.id.editText_pwd);
        EditText editTextPwdConfirm = (EditText) activity.activity.findViewById(R.id.editText_pwd_confirm);

        //check valiaidity of inputs
        if(!editTextEmail.getText().toString().matches("[\\w\\.]+@[\\w\\.]+\\.\\w+")){
            errorMessage = "请输出正确的邮箱";

            return false;
        }
        else if((!editTextPwd.getText().toString().matches("[\\w\\.]{8,20}"))){
            // The password must be 8 to 20 characters, each a word character or a dot.
            errorMessage = "密码必须由8-20位字母、数字或下划线组成";
            return  false;
        }
        else if(!editTextPwd.getText().toString().equals(editTextPwdConfirm.getText().toString())){
            errorMessage = "两次输入的密码不一致";
            return false;
        }
        else {
            // Do the login and signup
            try {
                // Both password fields are sent as pwd1 and pwd2, alongside email and name.
                HashMap<String, String> form = new HashMap<String, String>();
                form.put("email", editTextEmail.getText().toString());
                form.put("name", editTextName.getText().toString());
                form.put("pwd1", editTextPwd.getText().toString());
                form.put("pwd2", editTextPwdConfirm.getText().toString());
                response = HttpClient.post(UrlBuilder.authUpUrl(), form);
                // The profile is inserted before the logged-in flag is set, so a failure while
                // parsing or inserting skips setting the flag.
                userInfo = JsonParser.parseUserProfile(response);

                //save the new user into db
                UserTable.insert(activity.appManager.getWriteDatabase(), userInfo);

                // change app status
                activity.appManager.setLoggedIn(true);
                Logger.logWarning("Signup - login:", response, null);
            } catch (Exception e) {
                Logger.logFailure("Signup", "Failed when post request. Res:" + response, e);
                // The exception message becomes the pop-up text. response may still be null if the
                // post itself threw.
                errorMessage = e.getMessage();

                return false;
            }
        }
        return true;
    }

    protected void onSignupResult(Boolean succeeded) {
        super.onPostExecute(succeeded);

        if (succeeded) {
            //add user info to intent and return it to the caller
            Intent intent = activity.activity.getIntent();
            intent.putExtra("data", response);
            activity.activity.setResult(Activity.RESULT_OK, intent);

            activity.activity.finish();
        }
        else {
            // errorMessage is assigned on every false return, from either a validation message or
            // the caught exception.
            IntentLauncher.launchPopUpTips(activity.activity, errorMessage);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return submitSignup(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onSignupResult(success);
    }
}
