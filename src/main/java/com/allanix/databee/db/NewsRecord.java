/*
 * Turns a raw map of string values into one news row and renders it as SQL text. The constructor
 * copies the known keys into fields that start with defaults. columnDefinitions, columnNames and
 * toValues give the CREATE column list, the INSERT column list and the VALUES list, and NewsTable
 * concatenates these into statements. All three must keep the same column order.
 */
package com.allanix.databee.db;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.allanix.databee.html.IntBool;

import java.util.Map;

public class NewsRecord {
	private String articleId = "";
	private String title = "";
	private String link = "";
	private String label = "";
	private String brief = "";
	private int readCount = 0;
	/**
	 * Stored as an int through IntBool and defaults to its false value.
	 */
	private int love = IntBool.toInt(false);
	private String timestamp = "";	
	
	public NewsRecord(Map source){
		populate(source);
	}
	
	static public String columnDefinitions(){
		return "   iid TEXT PRIMARY KEY," +
        	   "   title TEXT," +
        	   "   link TEXT," +
        	   "   label TEXT," +
        	   "   brief TEXT," +
        	   "   readCount INT," +
        	   "   love INT," +
        	   "   timestamp TEXT";
	}
	
	/**
	 * Missing keys keep their defaults. readCount and love must be String decimal text, or
	 * parseInt or the cast throws. Double quotes in title and brief become single quotes.
	 */
	private void populate(Map source){
		if(source.containsKey("iid")){
			articleId = (String)source.get("iid");
		}
		
		if(source.containsKey("title")){
			title = ((String)source.get("title")).replace("\"", "'");
		}
		
		if(source.containsKey("label")){
			label = (String)source.get("label");
		}
		
		if(source.containsKey("brief")){
			brief = ((String)source.get("brief")).replace("\"", "'");
		}
		
		if(source.containsKey("readCount")){
			readCount = Integer.parseInt((String)source.get("readCount")); 
		}
		
		if(source.containsKey("love")){
			love = Integer.parseInt((String)source.get("love"));
		}
		
		if(source.containsKey("timestamp")){
			timestamp = (String)source.get("timestamp");
		}
		
		// The link is always built from iid, and any link key in the map is ignored.
		link = "http://www.newsfeed.example/site/articles/" + (String)source.get("iid");
	}

	/**
	 * sqlEscapeString wraps the value in single quotes and doubles any inner ones, so it's becomes
	 * 'it''s'. A null becomes a bare NULL.
	 */
	private static String quote(String value){
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}

	static public String columnNames(){
		return "iid, title, link, label, brief, readCount, love, timestamp";
	}
	
	/**
	 * Numbers go in unquoted, so readCount 3 and love 0 appear as 3, 0 between the quoted strings.
	 */
	public String toValues(){
		String[] values = {
				/* !!! The order must match that in the schema creation !!! */
				quote(this.articleId),
				quote(this.title),
				quote(this.link),
				quote(this.label),
				quote(this.brief),
				String.valueOf(this.readCount),
				String.valueOf(this.love),
				quote(this.timestamp)};
		
		return TextUtils.join(", ", values);
	}
}
