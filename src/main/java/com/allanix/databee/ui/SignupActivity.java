package com.allanix.databee.ui;

import android.app.Activity;
import android.os.Bundle;

import com.allanix.databee.R;
import com.allanix.databee.manager.AppManager;

public class SignupActivity extends Activity {
    Activity activity = this;
    AppManager appManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        appManager = (AppManager) getApplication();
        findViewById(R.id.button_signup).setOnClickListener(new SignupClickListener(this));
    }
}
