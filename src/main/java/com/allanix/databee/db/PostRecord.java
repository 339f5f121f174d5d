/*
 * Turns a raw map into one posts row and renders it as SQL text for PostTable. It works like the
 * news record but has poster, detail and commentCount and no link. The definitions, names and
 * values lists must stay in the same column order.
 */
package com.allanix.databee.db;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.util.Map;

public class PostRecord {
	private String articleId = "";
	private String title = "";
	private String poster = "";
	private String detail = "";
	private int commentCount = 0;
	private String timestamp = "";	
	
	public PostRecord(Map source){
		populate(source);
	}
	
	static public String columnDefinitions(){
		return "   iid TEXT PRIMARY KEY," +
        	   "   title TEXT," +
        	   "   poster TEXT," +
        	   "   detail TEXT," +
        	   "   commentCount INT," +
        	   "   timestamp TEXT";
	}
	
	/**
	 * Missing keys keep their defaults. commentCount must be String decimal text, or parseInt or
	 * the cast throws. Double quotes in title and detail become single quotes.
	 */
	private void populate(Map source){
		if(source.containsKey("iid")){
			articleId = (String)source.get("iid");
		}
		
		if(source.containsKey("title")){
			title = ((String)source.get("title")).replace("\"", "'");
		}
		
		if(source.containsKey("poster")){
			poster = (String)source.get("poster");
		}
		
		if(source.containsKey("detail")){
			detail = ((String)source.get("detail")).replace("\"", "'");
		}
		
		if(source.containsKey("commentCount")){
			commentCount = Integer.parseInt((String)source.get("commentCount"));
		}

		if(source.containsKey("timestamp")){
			timestamp = (String)source.get("timestamp");
		}
	}

	/**
	 * Wraps the value in single quotes with inner quotes doubled. A null becomes a bare NULL.
	 */
	private static String quote(String value){
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}

	static public String columnNames(){
		return "iid, title, poster, detail, commentCount, timestamp";
	}
	
	/**
	 * Gives a list shaped like 'id', 'title', 'poster', 'detail', 5, 'ts', with the count
	 * unquoted.
	 */
	public String toValues(){
		String[] values = {
				/* !!! The order must match that in the schema creation !!! */
				
				quote(this.articleId),
				quote(this.title),
				quote(this.poster),
				quote(this.detail),
				String.valueOf(this.commentCount),
				quote(this.timestamp)};
		
		return TextUtils.join(", ", values);
	}
}
