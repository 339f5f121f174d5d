package com.allanix.databee.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.allanix.databee.R;

public class PopUpTipsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_nan_deer);
        String tips = getIntent().getBundleExtra("bundle").getString("tips");
        ((TextView) findViewById(R.id.textview_tips)).setText(tips);
    }
}
