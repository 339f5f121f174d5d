/*
 * Shows an item whose kind comes from the launching intent. onCreate reads the id and a
 * RequestType ordinal from the "bundle" extra, titles the action bar with that type's label,
 * attaches a progress WebView client and starts a content load task. The menu depends on the type:
 * news gets a love item whose icon reflects the local database, and posts and jobs get an
 * add-comment item. After a non-cancelled comment result with code 3, the content is loaded again.
 */
package com.allanix.databee.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.allanix.databee.R;
import com.allanix.databee.db.NewsTable;
import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.Logger;
import com.allanix.databee.html.RequestType;
import com.allanix.databee.manager.AppManager;

public class WebviewActivity extends Activity {
	Activity activity = null;
	AppManager appManager;
	private RequestType type;
	String articleId;
	WebView webView = null;

	private void loadData() {
		// Passes the type by its toString and the id as the task's string parameters; it is called
		// on create and again after a comment is added.
		new ContentLoadTask(this).execute(this.type.toString(), this.articleId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED) {
			Logger.logError("Webview onActivityResult",
					"resultCode:" + String.valueOf(resultCode), null);
		} else {
			switch (requestCode) {
			// returned from the comment screen
			case 3:
				Logger.logWarning("Comment fetched, ready to fresh.",
						String.valueOf(resultCode), null);
				this.loadData();
				break;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		Bundle wrapper = getIntent().getBundleExtra("bundle");
		this.articleId = wrapper.getString("iid");
		// The int is an ordinal into RequestType.values(), so the sender and this line depend on
		// the enum's declaration order; an out-of-range value throws
		// ArrayIndexOutOfBoundsException.
		this.type = RequestType.values()[wrapper.getInt("type")];
		this.appManager = (AppManager) this.getApplication();
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle(this.type.getLabel());
		this.webView = (WebView) findViewById(R.id.webView_article);
		this.webView.setWebViewClient(new ProgressWebViewClient(this));
		this.loadData();
		activity = this;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		switch (this.type) {
		case NEWS:
			getMenuInflater().inflate(R.menu.menu_love, menu);
			// The read database is checked each time the menu is built, so the icon is filled when
			// the article is stored as loved and shaded otherwise.
			if (NewsTable.isLoved(this.appManager.getReadDatabase(),
					this.articleId)) {
				menu.findItem(R.id.action_love).setIcon(R.drawable.bar_love);
			} else {
				menu.findItem(R.id.action_love).setIcon(
						R.drawable.bar_love_shade);
			}
			break;
		case POST:
		case JOB:
			getMenuInflater().inflate(R.menu.menu_add, menu);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.action_add:
			if (this.appManager.isLoggedIn()) {
				// Request code 3 matches the case in onActivityResult, which reloads the content
				// after commenting.
				IntentLauncher.launchComment(this, this.type, this.articleId,
						3);
			} else {
				IntentLauncher.launchLogin(this);
			}
			return true;
		case R.id.action_love:
			new SyncLoveTask(this, item).execute();
			return true;
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
