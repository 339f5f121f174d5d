/*
 * Static helpers for the user table. They create it, insert a row, clear it, probe for it, and
 * derive login state from whether a uuid can be read.
 */
package com.allanix.databee.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.allanix.databee.html.Logger;

import java.util.Map;

public class UserTable {
	static private String tableName = "user";
	
	static public void createTable(SQLiteDatabase sdb){
		String createSQL = "CREATE TABLE " + tableName + " (" + UserRecord.columnDefinitions() + ");";
		sdb.execSQL(createSQL);
		Logger.log("Create Table", "SQL:" + createSQL);
	}

	static public void insert(SQLiteDatabase sdb, Map rawrecord){
		UserRecord user = new UserRecord(rawrecord);
		
		String insertSQL = "INSERT INTO " + tableName + "(" + UserRecord.columnNames() + ") VALUES(" + user.toValues() + ");";
		sdb.execSQL(insertSQL);		
	}
	
	/**
	 * Removes every row, after which isLoggedIn returns false.
	 */
	static public void deleteAll(SQLiteDatabase sdb){
		String deleteSQL = "DELETE FROM " + tableName + ";";
		sdb.execSQL(deleteSQL);
	}
	
	/**
	 * True only when getUuid returns without throwing. An empty or missing table throws there, and
	 * that is logged and gives false.
	 */
	static public boolean isLoggedIn(SQLiteDatabase sdb){
		boolean isLoggedIn = false;
		
		try {
			UserTable.getUuid(sdb);
			isLoggedIn = true;
		}catch(Exception e){
			Logger.logWarning("Login state check", "Not", e);
		}
		
		return isLoggedIn;
	}
	
	/* Get uuid */
	static public String getUuid(SQLiteDatabase sdb){
		// There is no WHERE or ORDER, so with several rows the first one the cursor returns is
		// used.
		String querySQL = "SELECT uuid FROM " + tableName + ";";		
		Cursor cursor = sdb.rawQuery(querySQL, null);
		try {
			cursor.moveToNext();
			return cursor.getString(0);
		} finally {
			cursor.close();
		}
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
	
}
