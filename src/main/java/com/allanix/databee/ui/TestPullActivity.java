package com.allanix.databee.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.allanix.databee.R;

public class TestPullActivity extends Activity {
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_pull);
        SwipeRefreshLayout layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        layout.setOnRefreshListener(new PullRefreshListener(this, layout));
        ((ListView) findViewById(android.R.id.list)).setOnScrollListener(new TestScrollListener(this));
    }
}
