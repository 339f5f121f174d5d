/*
 * Holds one user row built from a map and renders it as SQL column definitions, column names and a
 * matching values list for UserTable.
 */
package com.allanix.databee.db;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.util.Map;

public class UserRecord {

	private String uuid = "";
	private String nickname = "";
	private String pic = "";
	private int currency = 0;
	
	public UserRecord(Map source){
		populate(source);
	}
	
	static public String columnDefinitions(){
		return "   uuid TEXT PRIMARY KEY," +
        	   "   nickname TEXT," +
        	   "   pic TEXT," +
        	   "   currency INT";
	}

	private void populate(Map source){
		if(source.containsKey("uuid")){
			uuid = (String)source.get("uuid");
		}
		
		if(source.containsKey("nickname")){
			nickname = (String)source.get("nickname");
		}
		
		if(source.containsKey("pic")){
			pic = (String)source.get("pic");
		}
		
		if(source.containsKey("currency")){
			// currency must be an Integer object, unlike the string-parsed numbers elsewhere. A
			// String throws ClassCastException, and a null throws on unboxing.
			currency = (Integer)source.get("currency");
		}
	}
	
	static public String columnNames(){
		return "uuid, nickname, pic, currency";
	}
	
	private static String quote(String value){
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}
	
	/**
	 * Order is uuid, nickname, pic, currency, matching columnNames, with currency unquoted.
	 */
	public String toValues(){
		return TextUtils.join(", ", new String[]{quote(this.uuid), quote(this.nickname), quote(this.pic), String.valueOf(this.currency)});
	}
}
