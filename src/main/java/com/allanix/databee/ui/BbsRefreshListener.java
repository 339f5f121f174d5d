/*
 * Handles a swipe-to-refresh on the bulletin fragment by starting a pull-to-refresh fetch task,
 * or, while a load is in progress, showing a busy toast instead.
 */
package com.allanix.databee.ui;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.widget.Toast;

import com.allanix.databee.html.LoadMode;
import com.allanix.databee.html.Logger;

class BbsRefreshListener implements OnRefreshListener {
	final BbsFragment fragment;

	BbsRefreshListener(BbsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (!this.fragment.isLoading()) {
			Logger.logWarning("Refresher Bbs Fragment", "Ready to fetch posts", null);
			this.fragment.fetchTask = new BbsFetchTask(this.fragment);
	    	this.fragment.fetchTask.execute(LoadMode.PULL_TO_REFRESH);
		} else {
			Toast.makeText(this.fragment.getActivity(), "正在加载中，请稍后", Toast.LENGTH_SHORT)
					.show();
			// The gesture already started the spinner, and this branch starts no task that would
			// stop it.
			this.fragment.refreshLayout.setRefreshing(false);
		}
	}
}
