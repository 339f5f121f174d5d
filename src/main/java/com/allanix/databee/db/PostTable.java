/*
 * Static helpers for the posts table. They create it, probe for it, insert a raw map as SQL text
 * built by PostRecord, and read posts back as maps. The caller supplies the open database.
 */
package com.allanix.databee.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.allanix.databee.html.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostTable {

	static private String tableName = "posts";
	
	static public void createTable(SQLiteDatabase sdb){
		String createSQL = "CREATE TABLE " + tableName + " (" + PostRecord.columnDefinitions() + ");";
		sdb.execSQL(createSQL);
		Logger.log("Create Table", "SQL:" + createSQL);
	}

	static public void insert(SQLiteDatabase sdb, Map rawrecord){
		PostRecord pr = new PostRecord(rawrecord);
		
		String insertSQL = "INSERT INTO " + tableName + "(" + PostRecord.columnNames() + ") VALUES(" + pr.toValues() + ");";
		// A duplicate iid is not caught, so the constraint exception reaches the caller.
		sdb.execSQL(insertSQL);
	}

	/* Check if the table exists */
	static public boolean tableExists(SQLiteDatabase sdb){
		boolean isExist = true;
		
		try {
			String querySQL = "SELECT count(*) FROM " + tableName + ";";
			sdb.rawQuery(querySQL, null).close();
		}catch(SQLException e){
			isExist = false;
		}
		
		return isExist;
	}
	
	/**
	 * Returns maps keyed poster, title, iid, commentCount, timestamp, newest timestamp first.
	 */
	static public List queryPosts(SQLiteDatabase sdb, int limit){
		// timestamp is a TEXT column, so the ordering compares strings.
		String querySQL = "SELECT poster, title, iid, commentCount, timestamp FROM " + tableName + " ORDER BY timestamp DESC";
		
		// A limit of zero or less returns every row. A limit of 20 appends limit 20.
		if(limit > 0){
			querySQL = querySQL + " limit " + String.valueOf(limit) + ";";
		}else{
			querySQL += ";";
		}
		
		Cursor cursor = sdb.rawQuery(querySQL, null);
		
		List records = new ArrayList();
		
		while(cursor.moveToNext()){
			Map item = new HashMap();
			item.put("poster", cursor.getString(0));
			item.put("title", cursor.getString(1));
			item.put("iid", cursor.getString(2));
			// Read as a string, so the maps carry text counts in the same form PostRecord parses.
			item.put("commentCount", cursor.getString(3));
			item.put("timestamp", cursor.getString(4));
			records.add(item);
		}		
		cursor.close();
		
		return records;
	}
	
}
