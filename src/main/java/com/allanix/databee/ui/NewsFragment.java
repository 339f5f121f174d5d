package com.allanix.databee.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allanix.databee.R;
import com.allanix.databee.adapter.ArticleAdapter;
import com.allanix.databee.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment {
    AppManager appManager;
    Activity activity;
    List items = new ArrayList();
    ArticleAdapter adapter;
    SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        activity = getActivity();
        appManager = (AppManager) activity.getApplication();

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        adapter = new ArticleAdapter(activity, items, R.layout.view_listitem_news,
                new String[]{"title", "brief"},
                new int[]{R.id.textView_title, R.id.textView_brief});
        ListView list = (ListView) view.findViewById(R.id.news_list);
        list.setAdapter(adapter);
        list.setOnScrollListener(new NewsScrollListener(this));
        list.setOnItemClickListener(new NewsItemClickListener(this));

        NewsRefreshListener refreshListener = new NewsRefreshListener(this);
        refreshLayout.setOnRefreshListener(refreshListener);
        view.findViewById(R.id.textViewListFooter).setOnClickListener(new NewsLoadMoreListener(this));

        refreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
        return view;
    }
}
