/*
 * Toggles the loved state of one article. The background step asks the server to love or unlove
 * it, depending on the local NewsTable flag. On an OK reply, the UI step flips that flag, shows a
 * toast and swaps the menu icon. The article id is the first execute argument and is kept in a
 * field so both steps use it.
 */
package com.allanix.databee.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.widget.Toast;

import com.allanix.databee.R;
import com.allanix.databee.db.NewsTable;
import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.Logger;
import com.allanix.databee.html.ResultCode;
import com.allanix.databee.html.UrlBuilder;
import com.allanix.databee.manager.AppManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoveToggleTask extends AsyncTask {
	private Activity activity = null;
	private AppManager appManager = null;
	private MenuItem menuItem = null;
	private String articleId = null;
	
	public LoveToggleTask(Activity activity, MenuItem menuItem) {
		this.activity = activity;
		this.menuItem = menuItem;
		this.appManager = ((AppManager) activity.getApplication());
	}
	
	protected String requestLoveToggle(String... params) {
        // Stored in a field because handleLoveResult needs the same id after the request.
        this.articleId = params[0];
		String result = "";
		
		try {
			// The local flag sets the direction: an article not yet loved gets the love request,
			// and a loved one gets unlove.
			if(!NewsTable.isLoved(appManager.getReadDatabase(), articleId)) {
				result = HttpClient.get(UrlBuilder.loveUrl(appManager.getCurrentUser(), articleId));
	        } else { 
	        	result = HttpClient.get(UrlBuilder.unloveUrl(appManager.getCurrentUser(), articleId));
	        }
	    } catch (IOException e) {
	    	Logger.logFailure("Failed on connecting to url.", "", e);
	    } 
		
		// On IOException the result stays empty, so the JSON parse in handleLoveResult fails and
		// shows the network error toast.
		return result;

	}
	
	protected void handleLoveResult(String lovePostResult) {
		try {
			JSONObject loveResultJson = new JSONObject(lovePostResult);
			
			if(loveResultJson.getInt("no") != ResultCode.OK.getCode()) {
				Logger.logError("Sync Love Article Action", "Failed", null);
				Toast.makeText(this.activity, "网络似乎出了点问题，请稍后再试", Toast.LENGTH_SHORT).show();
				
			} else if(!NewsTable.isLoved(appManager.getReadDatabase(), articleId)) {
					NewsTable.setLoved(appManager.getWriteDatabase(), this.articleId);
					Toast.makeText(this.activity, R.string.info_add_to_love, Toast.LENGTH_SHORT).show();
					menuItem.setIcon(R.drawable.bar_love);
		    	} else {
		        	NewsTable.clearLoved(appManager.getWriteDatabase(), this.articleId);
		        	Toast.makeText(this.activity, R.string.info_remove_from_love, Toast.LENGTH_SHORT).show();
		        	menuItem.setIcon(R.drawable.bar_love_shade);
		        }
			
		} catch (JSONException e) {
			Toast.makeText(this.activity, "网络似乎出了点问题，请稍后再试", Toast.LENGTH_SHORT).show();
			Logger.logFailure("Failed when convert string to json.", lovePostResult, e);
		}
		
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return this.requestLoveToggle((String) params[0]);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		this.handleLoveResult((String) result);
	}
}
