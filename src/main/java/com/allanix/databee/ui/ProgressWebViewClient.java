/*
 * WebView client for WebviewActivity that shows the progress view while a page loads. When loading
 * finishes, it hides that view and reveals the article WebView.
 */
package com.allanix.databee.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allanix.databee.R;

class ProgressWebViewClient extends WebViewClient {



    final WebviewActivity activity;
    ProgressWebViewClient(WebviewActivity activity){
        this.activity = activity;
    }

    /**
     * Runs after each finished load. This is the only place here that makes webView_article
     * visible.
     */
    public void onPageFinished(WebView v, String url){//重写访问完成事件
        activity.findViewById(R.id.web_progress).setVisibility(View.GONE);
        activity.findViewById(R.id.webView_article).setVisibility(View.VISIBLE);
    }

    /**
     * Only the progress view is shown here, and the article view's visibility is left as it was.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon){
        activity.findViewById(R.id.web_progress).setVisibility(View.VISIBLE);
    }

}
