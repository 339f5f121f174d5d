/*
 * This Application subclass sets up shared state at launch. onCreate opens the SQLite databases
 * and creates any missing tables, configures the global image loader, restores the login flag from
 * the user table, and then hands the static linkMap to LinkMapLoadTask to fill. Other code reads
 * link entries through getName and getLogo, and the current user through getCurrentUser. The login
 * lookup uses the database opened first, so the order in onCreate matters.
 */
package com.allanix.databee.manager;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.allanix.databee.R;
import com.allanix.databee.db.NewsTable;
import com.allanix.databee.db.PostTable;
import com.allanix.databee.db.UserTable;
import com.allanix.databee.task.LinkMapLoadTask;
import com.allanix.databee.html.Defaults;
import com.allanix.databee.html.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppManager extends Application {
    /**
     * It is static so the lookups below work without an instance, and each value is cast to
     * JSONObject when read.
     */
    private static Map linkMap = new HashMap<String, JSONObject>();
    private DatabaseHolder dbHolder;
    private int currentPage = 1;
    private PageState pageState;
    private boolean loggedIn;

    public static String getName(String key) throws JSONException {
        // A key with no entry yields null, so this call throws NullPointerException; a missing
        // "name" field throws JSONException instead.
        return ((JSONObject) linkMap.get(key)).getString("name");
    }

    public static String getLogo(String key) throws JSONException {
        return ((JSONObject) linkMap.get(key)).getString("logo");
    }

    private void initDatabases() {
        try {
            // The catch below swallows any failure, so if this constructor throws, dbHolder stays
            // null and both database getters throw NullPointerException.
            dbHolder = new DatabaseHolder(getApplicationContext());
            // A table is created only when its existence check fails, so on later launches
            // createTable is skipped for tables already present.
            if (!NewsTable.tableExists(dbHolder.getWriteDb())) {
                Logger.log("Table Creation", "");
                NewsTable.createTable(getWriteDatabase());
            }

            if (!PostTable.tableExists(dbHolder.getReadDb())) {
                Logger.log("Table Creation", "");
                PostTable.createTable(getWriteDatabase());
            }

            if (!UserTable.tableExists(dbHolder.getReadDb())) {
                Logger.log("Table Creation", "");
                UserTable.createTable(getWriteDatabase());
            }
        } catch (Exception e) {
            // table setup failures are ignored
        }
    }

    private void initExtras() {
    }

    public SQLiteDatabase getReadDatabase() {
        return dbHolder.getReadDb();
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public SQLiteDatabase getWriteDatabase() {
        return dbHolder.getWriteDb();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // unavailable.
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isAvailable();
        }
        return false;
    }

    public String getCurrentUser() {
        // Signed-in users are identified by the uuid stored in the user table, and everyone else
        // gets the shared default name.
        return isLoggedIn() ?
                UserTable.getUuid(getReadDatabase()) : Defaults.defaultUsername;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void nextPage() {
        // Pages count from 1, and this is the only method that changes currentPage.
        currentPage++;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("Create App Manger", "");
        initDatabases();
        pageState = new PageState(this);
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        // Images are cached in memory only, and the same placeholder drawable shows while loading,
        // for an empty URI and on failure.
        DisplayImageOptions displayImageOptions = options.cacheInMemory(true).cacheOnDisk(false).showImageOnLoading(
                R.drawable.ninji).showImageForEmptyUri(R.drawable.ninji).showImageOnFail(
                R.drawable.ninji).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(displayImageOptions).build();
        ImageLoader.getInstance().init(config);
        // This reads through dbHolder, so it must follow initDatabases.
        loggedIn = UserTable.isLoggedIn(dbHolder.getWriteDb());
        initExtras();
        new LinkMapLoadTask().execute(linkMap);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
