/*
 * Background task that builds an HTML page for one item and loads it into the activity's WebView.
 * doInBackground takes a type string and an item id. buildContent measures the screen width in dp,
 * then either returns HtmlRenderer.getAboutPage for the TRANSLATE type or fetches the item from
 * the server and picks a renderer by type. IO and JSON failures become error pages instead of
 * propagating, so onPostExecute still gets markup for those cases. onPostExecute runs on the UI
 * thread and configures the WebView before loading the string.
 */
package com.allanix.databee.ui;

import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.allanix.databee.html.HtmlRenderer;
import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.JsonParser;
import com.allanix.databee.html.Logger;
import com.allanix.databee.html.RequestType;
import com.allanix.databee.html.StatusCode;
import com.allanix.databee.html.UrlBuilder;

import java.io.IOException;
import java.util.Map;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

class ContentLoadTask extends AsyncTask<String, Void, String> {

    final WebviewActivity activity;

    public ContentLoadTask(WebviewActivity activity){
        this.activity = activity;
    }

    private String buildContent(String type, String iid) throws IOException, JSONException{
        String content, res, url;
        //get the screen width in dp
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width in density-independent pixels, e.g. 1080 px at density 3.0 gives 360. Every
        // renderer call below receives this value.
        final int webViewWidth = (int) (dm.widthPixels / dm.density);

        // TRANSLATE returns early, before any URL is built or request is made, so iid is not used
        // for it.
        if(RequestType.TRANSLATE.toString().equals(type)) {
            //show about page
            content = HtmlRenderer.getAboutPage(webViewWidth);
            return content;
        }
        else {
            // The current user is part of the detail URL. res holds the raw response body that the
            // branches below parse.
            url = UrlBuilder.detailUrl(iid, type, activity.appManager.getCurrentUser());
            res = HttpClient.get(url);
            Logger.logWarning("Read to get content from net", url, null);
        }


        if(RequestType.NEWS.toString().equals(type)){
            // NEWS responses are parsed as a list of links, and only the first element, cast to a
            // raw Map, is rendered.
            Map contentMap = (Map) JsonParser.parseLinks(res).get(0);
            content = HtmlRenderer.getArticlePage(contentMap, webViewWidth);
        } else if(RequestType.POST.toString().equals(type)) {
            // POST, JOB and BOOK all use parseFirstObject and differ only in which page renderer
            // they call.
            JSONObject postMap = JsonParser.parseFirstObject(res);
            content = HtmlRenderer.getPostPage(postMap, webViewWidth);
        }
        else if(RequestType.JOB.toString().equals(type)) {
            JSONObject jobMap = JsonParser.parseFirstObject(res);
            content = HtmlRenderer.getJobPage(jobMap, webViewWidth);
        }
        else if(RequestType.BOOK.toString().equals(type)) {
            JSONObject bookMap = JsonParser.parseFirstObject(res);
            content = HtmlRenderer.getProductPage(bookMap, webViewWidth);
        }
        else if(type.equals(RequestType.TRANSLATEDETAIL.toString())) {
            // Only this branch calls equals on type itself, so a null type that reaches it throws
            // NullPointerException instead of the NoSuchElementException below.
            Logger.logWarning(type + url, res, null);
            JSONObject obj = JsonParser.parseDataArray(res).getJSONObject(0);
            content = HtmlRenderer.getFileStatusPage(obj, webViewWidth);
        }
        else{
            //throw an exception
            throw new NoSuchElementException("No type:" + type+ " exists");
        }

        return content;
    }

    @Override
    protected String doInBackground(String... params) {
        // params must hold the type at index 0 and the item id at index 1.
        String type = params[0];
        String iid = params[1];

        String content = "";

        // Each caught failure is replaced by an error page keyed by a status code: IOException by
        // NET_ERROR, JSONException by WRONG_FORMAT.
        try{
            content = buildContent(type, iid);
        } catch (IOException e) {
            content = HtmlRenderer.getErrorPage(StatusCode.NET_ERROR);
            Logger.logFailure("Failed on connecting to url.", "type:" + type + ", iid:" + iid, e);
        } catch (JSONException e) {
            content = HtmlRenderer.getErrorPage(StatusCode.WRONG_FORMAT);
            Logger.logFailure("Failed when convert string to json.", "", e);
        }

        return content;
    }

    @Override
    protected void onPostExecute(String content) {
        super.onPostExecute(content);
        Logger.logWarning("XXX", content, null);
        WebView contentView = activity.webView;
        // Settings are applied before the load so that encoding, script and DOM storage are
        // already in effect when the page runs.
        contentView.getSettings().setDefaultTextEncodingName("utf-8");
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.getSettings().setDomStorageEnabled(true);

        // A null base URL with explicit text/html and utf-8 loads the string as markup instead of
        // navigating anywhere.
        contentView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
