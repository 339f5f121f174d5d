/*
 * Runs on each swipe-to-refresh in the news fragment and starts a new overview fetch task, handing
 * it the fragment's activity, items list and adapter.
 */
package com.allanix.databee.ui;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.allanix.databee.task.OverviewFetchTask;

class NewsRefreshListener implements OnRefreshListener {

	final NewsFragment fragment;

    NewsRefreshListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		   new OverviewFetchTask(this.fragment.activity,
						this.fragment.items, this.fragment.adapter).execute();
	}

}
