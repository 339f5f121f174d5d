/*
 * Shows an article page. After the base setup it builds the article url from the item id and loads
 * it with an inner view-type query. Its menu replaces the share menu with a love action: logged-in
 * users get a toggle task for this article, and other users get a toast asking them to log in.
 */
package com.allanix.databee.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.allanix.databee.R;
import com.allanix.databee.task.LoveToggleTask;

public class SimpleWebActivityArticle extends SimpleWebActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.url = "http://www.app.example/main/articles/"
				+ this.articleId;
		this.webView.loadUrl(this.url + "?viewType=inner");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_love, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id) {
			case R.id.action_love:
				if(this.appManager.isLoggedIn()) {
					new LoveToggleTask(this, item).execute(this.articleId);
				}
				else {
					Toast.makeText(SimpleWebActivityArticle.this, "登录后便可收藏你喜欢的文章。", Toast.LENGTH_SHORT).show();
				}
				return true;
			case R.id.action_settings:
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
