/*
 * Turns server JSON replies into lists of HashMaps, or into JSON values, for the UI. Every parser
 * expects a top-level object whose "data" array holds the records. It copies chosen fields of each
 * record into a fresh map, in array order, and a missing key or malformed reply raises
 * JSONException. parseTypedList picks the fields by RequestType, and parseUserProfile also checks
 * the reply's "no" status code before reading the first record.
 */
package com.allanix.databee.html;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	/**
	 * Only the list types handled below are accepted. Any other RequestType throws
	 * NoSuchFieldError, which is an Error rather than a JSONException, so a catch of JSONException
	 * does not stop it.
	 */
	public static List parseTypedList(RequestType type, String result) throws JSONException {
		JSONObject responseObject = new JSONObject(result);
		JSONArray dataArray = responseObject.getJSONArray("data");
		
		List list = new ArrayList();
		for(int i = 0; i < dataArray.length(); i ++) {
			Map<String, Object> entry = new HashMap<String, Object>();
			switch(type) {
			case JOBLIST:
				entry.put("title", dataArray.getJSONObject(i).getString("title"));
				entry.put("poster", dataArray.getJSONObject(i).getString("poster"));
				entry.put("company", dataArray.getJSONObject(i).getString("company"));
				entry.put("jobtitle", dataArray.getJSONObject(i).getString("jobtitle"));
				entry.put("poster", dataArray.getJSONObject(i).getString("poster"));
				entry.put("iid", dataArray.getJSONObject(i).getString("iid"));
				// get keeps the timestamp in its JSON type instead of forcing it to a string.
				entry.put("timestamp", dataArray.getJSONObject(i).get("timestamp"));
				break;
				
			case TRANSLATELIST:
				entry.put("iid", dataArray.getJSONObject(i).getString("iid"));
				entry.put("file", dataArray.getJSONObject(i).getString("file"));
				JSONObject progressJSON = dataArray.getJSONObject(i).getJSONObject("progress");
				float process = 0;
				// Stages are checked from the last one back, so the furthest finished stage sets
				// the percentage: checking 83, translate 66, pay 50, checkFile 33, upload 16, none
				// 0.
				if(progressJSON.getJSONObject("checking").getBoolean("isFinish")) {
					process = (float) (100 - 50.0/3);
				} else if(progressJSON.getJSONObject("translate").getBoolean("isFinish")) {
					process = (float) (100 - 100.0/3);
				} else if(progressJSON.getJSONObject("pay").getBoolean("isFinish")) {
					process = 100 - 50;
				} else if(progressJSON.getJSONObject("checkFile").getBoolean("isFinish")) {
					// 100/1.5 is 66.67, which gives 33.33, and the int cast below truncates that
					// to 33.
					process = (float) (100 - 100/1.5);
				} else if(progressJSON.getJSONObject("upload").getBoolean("isFinish")) {
					process = (float) (100 - 250.0/3);
				} else {
					process = 0;
				}
				// The int cast truncates rather than rounds, so 66.67 becomes "66%".
				entry.put("progress", String.valueOf((int) process) + "%");
				break;
			case READLIST:
			case LOVELIST:
				entry.put("iid", dataArray.getJSONObject(i).getString("iid"));
				entry.put("title", dataArray.getJSONObject(i).getString("title"));
				break;
			case MYCOMMENTLIST:
			case MYPOSTLIST:
				entry.put("iid", dataArray.getJSONObject(i).getString("iid"));
				entry.put("title", dataArray.getJSONObject(i).getString("title"));
				entry.put("commentsCount", dataArray.getJSONObject(i).getString("commentsCount"));
				break;
			case BOOKLIST:
				// Only the first title and the first author are kept, and an empty array throws
				// JSONException.
				entry.put("title", dataArray.getJSONObject(i).getJSONArray("titles").get(0));
				entry.put("author", dataArray.getJSONObject(i).getJSONArray("authors").get(0));
				entry.put("iid", dataArray.getJSONObject(i).get("iid"));
				entry.put("score", dataArray.getJSONObject(i).get("score"));
				entry.put("image", dataArray.getJSONObject(i).get("image"));
				break;
			default:
				throw new NoSuchFieldError("No type:" + type.toString() + " exist");
			}

			list.add(entry);
		}
		
		return list;
	}
	
	public static List parseOverviews(String result) throws JSONException {
		
		List list = new ArrayList();
		JSONArray dataArray = new JSONObject(result).getJSONArray("data");
		for(int i = 0; i < dataArray.length(); i ++) {
			Map<String, Object> entry = new HashMap<String, Object>();
			entry.put("title", dataArray.getJSONObject(i).get("title"));
			// Labels are stored as the JSON text of the value, so a label array becomes its
			// bracketed string form.
			entry.put("label", dataArray.getJSONObject(i).get("labels").toString());
			entry.put("iid", dataArray.getJSONObject(i).get("iid"));
			entry.put("brief", dataArray.getJSONObject(i).get("brief"));
			entry.put("image", dataArray.getJSONObject(i).get("image"));
			entry.put("link", dataArray.getJSONObject(i).get("link"));
			list.add(entry);
		}
		
		return list;
	}
	
	public static List parseLinks(String result) throws JSONException {
		List list = new ArrayList();
		JSONArray dataArray = new JSONObject(result).getJSONArray("data");
		for(int i = 0; i < dataArray.length(); i ++) {
			Map<String, Object> entry = new HashMap<String, Object>();
			entry.put("link", dataArray.getJSONObject(i).get("link"));
			entry.put("title", dataArray.getJSONObject(i).get("title"));
			entry.put("detail", dataArray.getJSONObject(i).get("detail"));
			list.add(entry);
		}
		
		return list;
	}
	
	public static List parsePosts(String result) throws JSONException {
		List list = new ArrayList();
		JSONArray dataArray = new JSONObject(result).getJSONArray("data");
		for(int i = 0; i < dataArray.length(); i ++) {
			Map<String, Object> entry = new HashMap<String, Object>();
			entry.put("title", dataArray.getJSONObject(i).get("title"));
			// Server keys are renamed here: user_name becomes poster, last_reply becomes
			// lastReply, and commentsCount is stored as a string under commentCount.
			entry.put("poster", dataArray.getJSONObject(i).get("user_name"));
			entry.put("iid", dataArray.getJSONObject(i).get("iid"));
			entry.put("timestamp", dataArray.getJSONObject(i).get("timestamp"));
			entry.put("lastReply", dataArray.getJSONObject(i).get("last_reply"));
			entry.put("commentCount", dataArray.getJSONObject(i).get("commentsCount").toString());
			list.add(entry);
		}
		
		return list;
	}
	
    public static JSONObject parseFirstObject(String info) throws JSONException {
    	JSONObject infoObject = new JSONObject(info);
    	JSONArray dataArray = infoObject.getJSONArray("data");
    	// Throws JSONException when data is empty.
    	JSONObject entry = dataArray.getJSONObject(0);
    	return entry;
    }
    
    public static JSONArray parseDataArray(String result) throws JSONException {
		JSONObject parsedJSON = new JSONObject(result);
		return parsedJSON.getJSONArray("data");
    }
    
    /**
     * When "no" matches ResultCode.OK, returns nickname, uuid, pic, currency and active from the
     * first data record. Otherwise it throws an Exception carrying the server's msg text.
     */
    public static HashMap parseUserProfile(String result) {
        try
        {
	        JSONObject replyObj = new JSONObject(result);
	        int reply = replyObj.getInt("no");
	    	if (reply == ResultCode.OK.getCode()) {
	    		JSONArray dataArr = replyObj.getJSONArray("data");
	    		JSONObject userAccountObj = dataArr.getJSONObject(0);
	        	
	    		HashMap userProfile = new HashMap();
	    		userProfile.put("nickname", userAccountObj.getString("nickname"));
	    		userProfile.put("uuid", userAccountObj.getString("uuid"));
	    		userProfile.put("pic", userAccountObj.getString("pic"));
	    		userProfile.put("currency", userAccountObj.getInt("currency"));
	    		userProfile.put("active", userAccountObj.getBoolean("active"));
                            
	    		return userProfile;
	    	}
	    	else {
	    		String errMsg = replyObj.getString("msg");
	    		throw new Exception(errMsg);
            }
        } catch(Throwable ex) {
        	// rethrow passes every failure on unwrapped, so callers get the JSONException or the
        	// msg Exception as it is, even though this method declares no checked exceptions.
        	throw rethrow(ex);
        }


    }

    // Rethrows the original throwable unchanged, even a checked one.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type is RuntimeException only so that callers can write throw rethrow(ex);
        // because the cast is unchecked, this line always throws and never returns.
        throw (T) thrown;
    }
}
