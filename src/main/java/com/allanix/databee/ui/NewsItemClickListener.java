package com.allanix.databee.ui;

import android.view.View;
import android.widget.AdapterView;

import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.RequestType;

import java.util.Map;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

    final NewsFragment fragment;

    NewsItemClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map item = (Map) fragment.items.get(position);
        IntentLauncher.launchWebPage(fragment.activity, RequestType.NEWS,
                (String) item.get("iid"), (String) item.get("title"));
    }
}
