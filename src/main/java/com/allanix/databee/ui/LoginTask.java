/*
 * Signs a user in from LoginActivity's email and password fields. doInBackground sends a GET built
 * by UrlBuilder.signInUrl, parses the user profile, stores it in UserTable and marks appManager as
 * logged in; any exception along the way returns false. onPostExecute either passes the raw reply
 * back as the data extra and closes the activity, or shows a wrong-credentials tip.
 */
package com.allanix.databee.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.EditText;

import com.allanix.databee.R;
import com.allanix.databee.db.UserTable;
import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.JsonParser;
import com.allanix.databee.html.Logger;
import com.allanix.databee.html.UrlBuilder;

import java.util.HashMap;

class LoginTask extends AsyncTask<Void, Integer, Boolean> {

    final LoginActivity activity;
    private String responseBody = null;
    /**
     * Holds the parsed profile between parsing and the UserTable insert.
     */
    private HashMap cachedUser = null;

    public LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Boolean result;

        EditText editTextEmail = ((EditText) activity.activity.findViewById(R.id.editText_email));
        EditText editTextPwd = ((EditText) activity.activity.findViewById(R.id.editText_pwd));
        try {

            // The password goes into the URL Base64-encoded with NO_WRAP, so there are no line
            // breaks; for example, abc becomes YWJj.
            String password = Base64.encodeToString(editTextPwd.getText().toString().getBytes(), Base64.NO_WRAP);

            responseBody = HttpClient.get(UrlBuilder.signInUrl(editTextEmail.getText().toString(), password));

            cachedUser = JsonParser.parseUserProfile(responseBody);

            // The user row is stored before setLoggedIn(true), so if the insert throws, the
            // logged-in flag is never set.
            UserTable.insert(activity.appManager.getWriteDatabase(), cachedUser);
            activity.appManager.setLoggedIn(true);

            Logger.logWarning("Login", responseBody, null);

            result = true;
        } catch (Exception e) {
            // Any failure in the request, the parse or the insert ends here; responseBody is still
            // null if the request itself threw.
            Logger.logFailure("Login", "Failed when post request. Res:" + responseBody, e);
            result = false;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // Every failure, network errors included, reaches the user as the same wrong-credentials
        // tip.
        if (success) {
            Intent data = activity.activity.getIntent();
            data.putExtra("data", responseBody);
            activity.activity.setResult(Activity.RESULT_OK, data);
            activity.activity.finish();
        } else
            IntentLauncher.launchPopUpTips(activity.activity, "用户名或密码不正确");
    }
}
