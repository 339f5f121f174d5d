package com.allanix.databee.ui;

import android.app.Activity;
import android.os.Bundle;

import com.allanix.databee.R;

public class AboutusActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
    }
}
