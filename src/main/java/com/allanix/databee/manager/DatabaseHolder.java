/*
 * Opens the "nautmobile" database at version 1 through DatabaseOpenHelper and keeps one readable
 * and one writable handle. Both are obtained once in the constructor and returned as they are by
 * the getters.
 */
package com.allanix.databee.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHolder {
    private SQLiteOpenHelper helper;
    private SQLiteDatabase readDb;
    private SQLiteDatabase writeDb;

    public DatabaseHolder(Context context) {
        helper = new DatabaseOpenHelper(this, context, "nautmobile", null,
                1);

        readDb = helper.getReadableDatabase();
        writeDb = helper.getWritableDatabase();
    }

    public SQLiteDatabase getReadDb() {
        return readDb;
    }

    public SQLiteDatabase getWriteDb() {
        return writeDb;
    }
}
