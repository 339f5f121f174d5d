/*
 * Downloads a JSON list of link records and fills a caller-supplied map with them, keyed by each
 * record's "link" value.
 */
package com.allanix.databee.task;

import android.os.AsyncTask;

import com.allanix.databee.html.HttpClient;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkMapLoadTask extends AsyncTask {
	
	protected Void loadLinkMap(Map<String, Object>... params){
		
		try {
			String mapString = HttpClient.get("http://git.example/mapowner/OpenSourceMap/raw/master/name_link_logo.json");
			JSONObject mapObject = new JSONObject(mapString); 
			JSONArray mapArray = mapObject.getJSONArray("data");
			
			for(int i = 0;i < mapArray.length();i++) {
				// A later record with the same link replaces an earlier one, and on an error the
				// map keeps whatever was added before it.
				params[0].put(mapArray.getJSONObject(i).getString("link"), mapArray.getJSONObject(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	

	@Override
	protected Object doInBackground(Object[] params) {
		return this.loadLinkMap((Map<String, Object>) params[0]);

	}

}
