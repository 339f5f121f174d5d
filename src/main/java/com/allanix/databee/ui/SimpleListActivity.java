package com.allanix.databee.ui;

import android.app.Activity;
import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.RequestType;
import com.allanix.databee.manager.AppManager;

import java.util.List;
import java.util.Map;

/**
 * One list of the type in its bundle; ListFetchTask loads its pages and builds the list.
 */
public class SimpleListActivity extends ListActivity {
    Activity context = this;
    List items;
    SimpleAdapter adapter;
    int page = 1;
    RequestType listType;
    AppManager appManager;
    ListFetchTask fetchTask;

    boolean isLoading() {
        return fetchTask != null && fetchTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager = (AppManager) getApplication();
        listType = RequestType.values()[getIntent().getBundleExtra("bundle").getInt("type")];
        setTitle(listType.getLabel());
        fetchTask = new ListFetchTask(this, listType);
        fetchTask.execute();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        getListView().setOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        RequestType itemType;
        switch (listType) {
            case BOOKLIST:
                itemType = RequestType.BOOK;
                break;
            case JOBLIST:
                itemType = RequestType.JOB;
                break;
            case LOVELIST:
            case READLIST:
                itemType = RequestType.NEWS;
                break;
            case MYPOSTLIST:
            case MYCOMMENTLIST:
                itemType = RequestType.POST;
                break;
            default:
                itemType = RequestType.TRANSLATEDETAIL;
        }
        Map item = (Map) items.get(position);
        IntentLauncher.launchWebPage(this, itemType, String.valueOf(item.get("iid")), (String) item.get("title"));
    }
}
