/*
 * Shows a job page and lets logged-in users add a comment. The add action opens the comment screen
 * with request code 3, or the login screen for guests. When a non-cancelled result for code 3
 * comes back, the page reloads so that the new comment appears.
 */
package com.allanix.databee.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.allanix.databee.R;
import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.Logger;
import com.allanix.databee.html.RequestType;

public class SimpleWebActivityJob extends SimpleWebActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.url = "http://www.app.example/main/jobs/"
				+ this.articleId;
		this.webView.getSettings().setDefaultTextEncodingName("utf-8");
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setDomStorageEnabled(true);
		this.webView.loadUrl(this.url + "?viewType=inner");
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are only logged, so the page is not reloaded when the comment screen
		// returns cancelled.
		if (resultCode == RESULT_CANCELED) {
			Logger.logError("Simple Webview onActivityResult",
					"resultCode:" + String.valueOf(resultCode), null);
		} else {
			switch (requestCode) {
			// returned from the comment screen
			case 3:
				Logger.logWarning("Comment fetched, ready to fresh.",
						String.valueOf(resultCode), null);
				this.webView.reload();
				break;
			}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_add, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case R.id.action_add:
			if (this.appManager.isLoggedIn()) {
				// Request code 3 must match the case in onActivityResult; if the two differ, the
				// reload after commenting never happens.
				IntentLauncher.launchComment(this, RequestType.JOB,
						this.articleId, 3);
			} else {
				IntentLauncher.launchLogin(this);
			}
			return true;
		case R.id.action_settings:
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
