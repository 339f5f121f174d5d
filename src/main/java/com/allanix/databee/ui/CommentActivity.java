package com.allanix.databee.ui;

import android.app.Activity;
import android.os.Bundle;

import com.allanix.databee.R;
import com.allanix.databee.html.RequestType;
import com.allanix.databee.manager.AppManager;

public class CommentActivity extends Activity {
    Activity activity = this;
    AppManager appManager;
    String itemId;
    RequestType requestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        appManager = (AppManager) getApplication();
        Bundle wrapper = getIntent().getBundleExtra("bundle");
        itemId = wrapper.getString("iid");
        requestType = RequestType.values()[wrapper.getInt("type")];
        findViewById(R.id.button_submit).setOnClickListener(new CommentClickListener(this));
    }
}
