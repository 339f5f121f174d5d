/*
 * Shows a book page: it builds the book url from the item id, repeats the base WebView settings
 * and loads the url with an inner view-type query.
 */
package com.allanix.databee.ui;

import android.os.Bundle;

public class SimpleWebActivityBook extends SimpleWebActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.url = "http://www.app.example/main/book/"
				+ this.articleId;
		this.webView.getSettings().setDefaultTextEncodingName("utf-8");
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setDomStorageEnabled(true);
		this.webView.loadUrl(this.url + "?viewType=inner");
	}
}
