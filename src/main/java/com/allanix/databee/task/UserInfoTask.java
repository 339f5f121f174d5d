/*
 * Fetches one user's profile by name in the background, then hands the active flag, coin count,
 * avatar name and display name to UserInfoUpdateRunnable for the screen. The name is the first
 * execute argument. Any fetch or parse failure is logged, and then nothing is shown.
 */
package com.allanix.databee.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoTask extends AsyncTask  {
	Activity activity = null;
	public UserInfoTask(Activity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * Reads only the first record of data; an empty array or a missing key throws JSONException.
	 */
	private HashMap parseUserInfo(String info) throws JSONException {
		JSONArray jsonArray = new JSONObject(info).getJSONArray("data");
		JSONObject entry = (JSONObject) jsonArray.get(0);
		HashMap<String, Object> userInfo = new HashMap<String, Object>();
		
		userInfo.put("active", entry.getBoolean("active"));
		userInfo.put("currency", entry.getInt("currency"));
		userInfo.put("avatarname", entry.getString("avatarname"));
		userInfo.put("name", entry.getString("name"));
		
		return userInfo;
	}

	protected HashMap fetchUserInfo(String... userName) {
		try {
			String infoUrl = "http://www.appserver.example/xrpc/auth/info/" + userName[0];
			String info = HttpClient.get(infoUrl);
			return this.parseUserInfo(info);
		} catch (Exception e) {
			Logger.logFailure("ERROR FOR get notice", "", e);		}
		return null;
	}
	
	protected void showUserInfo(HashMap info) {
		if(info != null) {
			String avatarName = (String) info.get("avatarname");
			// parseUserInfo stored these values as Integer and Boolean, so the casts match.
			int currency = (Integer) info.get("currency");
			boolean active = (Boolean) info.get("active");
			String name = (String) info.get("name");
			// Runs at once, since onPostExecute is already on the UI thread.
			activity.runOnUiThread(new UserInfoUpdateRunnable(this, avatarName, name, currency, active));
		}

	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return this.fetchUserInfo((String[]) params);

	}
	
	@Override
	protected void onPostExecute(Object result) {
		this.showUserInfo((HashMap) result);

	}

}
