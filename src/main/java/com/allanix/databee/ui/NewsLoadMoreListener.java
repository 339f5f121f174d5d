/*
 * Handles taps on the news list footer. For logged-in users it sets the footer text to a loading
 * message and starts a load-more task that is given the fragment's activity, items list and
 * adapter. Other users get a toast and are sent to the login screen.
 */
package com.allanix.databee.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allanix.databee.R;
import com.allanix.databee.task.OverviewLoadMoreTask;
import com.allanix.databee.html.IntentLauncher;

class NewsLoadMoreListener implements View.OnClickListener {

	final NewsFragment fragment;

    NewsLoadMoreListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.appManager.isLoggedIn()) {
			TextView textView = (TextView) fragment.activity.findViewById(R.id.textViewListFooter);
			textView.setText("正在加载中...");
			new OverviewLoadMoreTask(this.fragment.activity, this.fragment.items, this.fragment.adapter).execute();
		} else {
			Toast.makeText(fragment.activity, "登录数螺，获取更多干货和资讯", Toast.LENGTH_SHORT)
					.show();
			IntentLauncher.launchLogin(fragment.activity);
		}
	}

}
