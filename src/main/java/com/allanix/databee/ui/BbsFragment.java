package com.allanix.databee.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allanix.databee.R;
import com.allanix.databee.adapter.FilterableDataSource;
import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.LoadMode;
import com.allanix.databee.html.RequestType;
import com.allanix.databee.manager.AppManager;

import java.util.List;
import java.util.Map;

public class BbsFragment extends ListFragment {
    AppManager appManager;
    List posts;
    FilterableDataSource adapter;
    // the first load fetches page 1, so loading more starts at page 2
    int pageIndex = 2;
    SwipeRefreshLayout refreshLayout;
    BbsFetchTask fetchTask;

    boolean isLoading() {
        return fetchTask != null && fetchTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bbs, container, false);
        appManager = (AppManager) getActivity().getApplication();
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.bbs_refresh_layout);
        refreshLayout.setOnRefreshListener(new BbsRefreshListener(this));
        view.findViewById(R.id.button_write).setOnClickListener(new BbsWriteClickListener(this, getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setOnScrollListener(new BbsScrollListener(this));
        getListView().setTextFilterEnabled(true);
        refreshLayout.setRefreshing(true);
        fetchTask = new BbsFetchTask(this);
        fetchTask.execute(LoadMode.PULL_TO_REFRESH);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Map post = (Map) adapter.getItem(position);
        IntentLauncher.launchWebPage(getActivity(), RequestType.POST,
                (String) post.get("iid"), (String) post.get("title"));
    }
}
