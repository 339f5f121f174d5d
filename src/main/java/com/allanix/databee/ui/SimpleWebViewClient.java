/*
 * WebView client for SimpleWebActivity that toggles the same progress and article views as the
 * other client. The progress view is shown when a page starts, and when the page finishes it is
 * hidden and the article view made visible.
 */
package com.allanix.databee.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allanix.databee.R;

class SimpleWebViewClient extends WebViewClient {



    final SimpleWebActivity activity;
    SimpleWebViewClient(SimpleWebActivity activity){
        this.activity = activity;
    }

    public void onPageFinished(WebView v, String url){//重写访问完成事件
        activity.findViewById(R.id.web_progress).setVisibility(View.GONE);
        activity.findViewById(R.id.webView_article).setVisibility(View.VISIBLE);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon){
        activity.findViewById(R.id.web_progress).setVisibility(View.VISIBLE);
    }

    /**
     * Errors are passed straight to the default WebViewClient handling.
     */
    public void onReceivedError(WebView view, int code, String description, String url){//重写发生错误事件
        super.onReceivedError(view,code,description,url);
    }

}
