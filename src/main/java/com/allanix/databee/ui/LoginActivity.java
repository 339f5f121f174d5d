package com.allanix.databee.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.allanix.databee.R;
import com.allanix.databee.html.AuthAction;
import com.allanix.databee.manager.AppManager;

public class LoginActivity extends Activity {
    Activity activity = this;
    AppManager appManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        appManager = (AppManager) getApplication();
        findViewById(R.id.button_login).setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.button_signup).setOnClickListener(new SignupNavListener(this));
        findViewById(R.id.button_forget).setOnClickListener(new ForgetPwdNavListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == AuthAction.START_SIGNUP.ordinal()) {
            // a signup logs the new user in
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == AuthAction.FORGET_PWD.ordinal()) {
            Toast.makeText(this, "重置密码邮件已发送，请查收", Toast.LENGTH_SHORT).show();
        }
    }
}
