/*
 * Static helpers for the news table. They create, drop and probe it, insert a raw map through
 * NewsRecord's SQL text, and read or set the love flag by iid. Every method takes an already open
 * SQLiteDatabase. tableExists treats any exception from a count query as absence.
 */
package com.allanix.databee.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.allanix.databee.html.IntBool;
import com.allanix.databee.html.Logger;

import java.util.Map;

public class NewsTable {

	static private String tableName = "news";
	
	static public void createTable(SQLiteDatabase sdb){
			String createSQL = "CREATE TABLE " + tableName + " (" + NewsRecord.columnDefinitions() + ");";
			sdb.execSQL(createSQL);
			Logger.log("Create Table", "SQL:" + createSQL);
	}

	/**
	 * The whole statement is built as text, and values are escaped by NewsRecord.quote.
	 */
	static public void insert(SQLiteDatabase sdb, Map rawrecord){
		NewsRecord news = new NewsRecord(rawrecord);
		
		String insertSQL = "INSERT INTO " + tableName + "(" + NewsRecord.columnNames() + ") VALUES(" + news.toValues() + ");";
		// Only a constraint failure, such as a duplicate iid, is caught here, and other SQL errors
		// reach the caller.
		try {
			sdb.execSQL(insertSQL);
		} catch (SQLiteConstraintException e) {
			// An article stored before keeps its row, love mark included.
			Logger.logWarning("Insert news", "Stored already:" + insertSQL, e);
		}
	}

	static public boolean isLoved(SQLiteDatabase sdb, String newsId){
		boolean isLoved = false;
		
		String querySQL = "SELECT love FROM " + tableName + " WHERE iid=?;";

		// The id is a bound argument. String.valueOf turns a null id into the text null.
		Cursor cursor = sdb.rawQuery(querySQL, new String[]{String.valueOf(newsId)});
		
		// No matching row gives false. Because iid is the primary key, at most one row matches.
		if(cursor.moveToNext()){
			isLoved = IntBool.toBool(cursor.getInt(0));
		}	
		cursor.close();
		
		return isLoved;
	}

	/**
	 * An unknown id updates no rows and raises no error.
	 */
	static public void setLoved(SQLiteDatabase sdb, String newsId){
		String updateSQL = "UPDATE " + tableName + " SET love=" + IntBool.toInt(true) + " WHERE iid=?;";
		sdb.execSQL(updateSQL, new Object[]{String.valueOf(newsId)});		
	}

	static public void clearLoved(SQLiteDatabase sdb, String newsId){
		String updateSQL = "UPDATE " + tableName + " SET love=" + IntBool.toInt(false) + " WHERE iid=?;";
		sdb.execSQL(updateSQL, new Object[]{String.valueOf(newsId)});		
	}
	
	/* Check if the table exists */
	static public boolean tableExists(SQLiteDatabase sdb){
		// Starts true and turns false only if the probe query throws, for example when the table
		// is missing.
		boolean isExist = true;
		
		try {
			String querySQL = "SELECT count(*) FROM " + tableName + ";";
			sdb.rawQuery(querySQL, null).close();
		}catch(Exception e){
			isExist = false;
		}
		
		return isExist;
	}
	
	/* Drop the table */
	static public void dropTable(SQLiteDatabase sdb){
		// Errors such as a missing table are swallowed.
		try{
			String createSQL = "DROP TABLE " + tableName + ";";
			sdb.execSQL(createSQL);
			Logger.log("Drop Table", "SQL:" + createSQL);
		}catch(Exception e){}
	}
}
