/*
 * Toggles the loved state of WebviewActivity's article, first on the server and then, once the
 * server confirms, in NewsTable and on the menu icon. doInBackground reads the local flag to
 * choose between the love and unlove URLs. onPostExecute reads the flag again to apply the
 * matching local change, so both reads must agree for the table and icon to stay in step. An IO
 * failure leaves the body empty, which fails JSON parsing and shows the network tip.
 */
package com.allanix.databee.ui;

import android.os.AsyncTask;
import android.view.MenuItem;
import android.widget.Toast;

import com.allanix.databee.R;
import com.allanix.databee.db.NewsTable;
import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.Logger;
import com.allanix.databee.html.ResultCode;
import com.allanix.databee.html.UrlBuilder;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class SyncLoveTask extends AsyncTask<Void, Integer, String> {

    final WebviewActivity activity;

    /**
     * The menu item whose icon onPostExecute swaps once the server confirms the change.
     */
    private MenuItem loveMenuItem;

    public SyncLoveTask(WebviewActivity activity, MenuItem loveMenuItem) {
        this.activity = activity;
        this.loveMenuItem = loveMenuItem;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Starts empty so that an IO failure returns a body that fails JSON parsing in
        // onPostExecute.
        String responseBody = "";
        try {
            // Not yet loved locally calls the love URL; already loved calls the unlove URL, both
            // for the current user and this articleId.
            if (!NewsTable.isLoved(activity.appManager.getReadDatabase(), activity.articleId))
                responseBody = HttpClient.get(UrlBuilder.loveUrl(activity.appManager.getCurrentUser(), activity.articleId));
            else
                responseBody = HttpClient.get(UrlBuilder.unloveUrl(activity.appManager.getCurrentUser(), activity.articleId));
        } catch (IOException e) {
            Logger.logFailure("Failed on connecting to url.", "", e);
        }
        return responseBody;
    }

    @Override
    protected void onPostExecute(String responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            // Any no value other than OK leaves NewsTable and the icon unchanged.
            if (jsonObject.getInt("no") != ResultCode.OK.getCode()) {
                Logger.logError("Sync Love Article Action", "Failed", null);
                Toast.makeText(activity.activity, "网络似乎出了点问题，请稍后再试", Toast.LENGTH_SHORT).show();
            } else {
                // If the article was not loved, it is marked loved and gets the bar_love icon; if
                // it was loved, the flag is cleared and the shaded icon returns.
                if (!NewsTable.isLoved(activity.appManager.getReadDatabase(), activity.articleId)) {
                    NewsTable.setLoved(activity.appManager.getWriteDatabase(),
                            activity.articleId);
                    Toast.makeText(activity.getApplicationContext(), R.string.info_add_to_love, Toast.LENGTH_SHORT).show();

                    loveMenuItem.setIcon(R.drawable.bar_love);
                } else {
                    NewsTable.clearLoved(activity.appManager.getWriteDatabase(),
                            activity.articleId);
                    Toast.makeText(activity.getApplicationContext(), R.string.info_remove_from_love, Toast.LENGTH_SHORT).show();
                    loveMenuItem.setIcon(R.drawable.bar_love_shade);
                }
            }
        } catch (JSONException e) {
            // Also reached when the body is empty after an IO failure in doInBackground.
            Toast.makeText(activity.activity, "网络似乎出了点问题，请稍后再试", Toast.LENGTH_SHORT).show();
            Logger.logFailure("Failed when convert string to json.", responseBody, e);
        }

    }
}
