/*
 * Base screen that shows a web page in a WebView, with an up button and a share action. onCreate
 * reads the item id and title from the launching intent's "bundle" extra, configures the WebView
 * and fetches the app manager. It loads nothing itself, so subclasses call super.onCreate first
 * and then set url and load it. Share sends url and title, so url stays null unless a subclass
 * sets it.
 */
package com.allanix.databee.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.allanix.databee.R;
import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.manager.AppManager;

public class SimpleWebActivity extends Activity {
	protected String extraText = null;
	protected String articleId = null;
	protected String title = null;
	protected String url = null;
	protected WebView webView = null;
	protected AppManager appManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_web);
		// The launching intent must carry this bundle; if it is absent, the next line throws a
		// NullPointerException.
		Bundle wrapper = getIntent().getBundleExtra("bundle");
		this.articleId = wrapper.getString("iid");
		this.title = wrapper.getString("title");
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		this.webView = (WebView) findViewById(R.id.webView_article);
		this.webView.getSettings().setDefaultTextEncodingName("utf-8");
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setDomStorageEnabled(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.setWebViewClient(new SimpleWebViewClient(this));
		appManager = (AppManager)this.getApplication();
		// Remote WebView debugging is switched on only for debuggable builds on Android 4.4 or
		// later, where this API exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_share:
			IntentLauncher.shareLink(this, this.url, this.title);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
