package com.allanix.databee.ui;

import android.app.Activity;
import android.os.Bundle;

import com.allanix.databee.R;
import com.allanix.databee.manager.AppManager;

public class LogoutActivity extends Activity {
    Activity activity = this;
    AppManager appManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        appManager = (AppManager) getApplication();
        findViewById(R.id.button_submit).setOnClickListener(new LogoutClickListener(this));
    }
}
