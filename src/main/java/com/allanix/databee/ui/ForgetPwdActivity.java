package com.allanix.databee.ui;

import android.app.Activity;
import android.os.Bundle;

import com.allanix.databee.R;

public class ForgetPwdActivity extends Activity {
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        findViewById(R.id.button_submit).setOnClickListener(new ForgetPwdClickListener(this));
    }
}
