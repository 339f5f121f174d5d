/*
 * Fetches the next page of article overviews for the current user in the background, stores each
 * one in the news table, then either shows a short toast when nothing arrived or hands the items
 * to a runnable that adds them to the adapter. doInBackground calls fetchOverviews and
 * onPostExecute calls showOverviews; both paths stop the refresh spinner and reset the footer
 * text.
 */
package com.allanix.databee.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allanix.databee.R;
import com.allanix.databee.adapter.ArticleAdapter;
import com.allanix.databee.db.NewsTable;
import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.JsonParser;
import com.allanix.databee.html.Logger;
import com.allanix.databee.manager.AppManager;

import java.util.List;
import java.util.Map;

public class OverviewLoadMoreTask extends AsyncTask {
	private AppManager appManager = null;
	private Activity activity = null;
	List items = null;
	ArticleAdapter adapter = null;
	int insertPosition = 0;
	
	public OverviewLoadMoreTask(Activity activity, List items, ArticleAdapter adapter) {
		this.activity = activity;
		this.items = items;
		this.adapter = adapter;
		this.appManager = (AppManager) activity.getApplication();
		// Captured before any new items are added, so it marks where this page's items begin.
		this.insertPosition = this.items.size();
	}
	
	protected List fetchOverviews(Void... params) {
		List list;
		
		try {
			String overviewUrl = 
					"http://www.appserver.example/xrpc/overviews/common/" + 
					appManager.getCurrentUser() + 
					"/" + String.valueOf(appManager.getCurrentPage());
			list = JsonParser.parseOverviews(HttpClient.get(overviewUrl));
			// Advances only after parsing succeeds, so a failed request leaves the same page for
			// the next attempt.
			appManager.nextPage();
			for( Object raw : list ) { NewsTable.insert(appManager.getWriteDatabase(), (Map) raw); }
		} catch (Exception e) {
			// showOverviews treats null the same as an empty page.
			list = null;
			Logger.logError("Failed when insert overview.", "", e);
		}
		return list;
	}

	protected void showOverviews(List result) {
		super.onPostExecute(result);
		if(result == null || result.isEmpty()) { 
			Toast.makeText(this.activity, "暂时没有新内容", Toast.LENGTH_SHORT).show();
			} else {
			this.activity.runOnUiThread(new AddOverviewRunnable(this, result));
		}
		((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).setRefreshing(false);
		((TextView) activity.findViewById(R.id.textViewListFooter)).setText("加载更多");

	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return this.fetchOverviews();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		this.showOverviews((List) result);
	}
}
