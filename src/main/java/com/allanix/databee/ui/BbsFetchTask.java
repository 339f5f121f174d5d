/*
 * Loads forum posts for BbsFragment on a background thread and merges them into the fragment's
 * list and adapter. doInBackground builds a paged URL, fetches and parses posts through
 * fetchPosts, and stores each post in PostTable. It falls back to cached rows only when the
 * fragment has no list yet. onPostExecute creates the adapter on the first load, appends for
 * LOAD_MORE, or replaces the list and resets pageIndex to 2 for any other mode, then stops the
 * refresh spinner on every path. The fragment's posts, adapter and pageIndex fields are shared
 * state that this task changes.
 */
package com.allanix.databee.ui;

import android.database.SQLException;
import android.os.AsyncTask;
import android.widget.Toast;

import com.allanix.databee.R;
import com.allanix.databee.adapter.FilterableDataSource;
import com.allanix.databee.db.PostTable;
import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.JsonParser;
import com.allanix.databee.html.LoadMode;
import com.allanix.databee.html.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.json.JSONException;

class BbsFetchTask extends AsyncTask<LoadMode, Integer, List> {

    final BbsFragment fragment;

    public BbsFetchTask(BbsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Set in doInBackground so that onPostExecute, which runs on the UI thread, can tell whether
     * to append to the list or replace it.
     */
    private LoadMode loadMode = null;

    /**
     * Reads previously stored posts from the local database. It is used only as a fallback when
     * the network fetch fails before the fragment has any list.
     */
    private List loadCachedPosts() {
        return PostTable.queryPosts(fragment.appManager.getReadDatabase(), -1);
    }

    /**
     * URL is base + posts path + "/" + default user + "/" + page; PULL_TO_REFRESH always asks for
     * page 1, any other mode asks for the current pageIndex, e.g. pageIndex 3 requests page 3 and
     * then advances it to 4.
     */
    private List fetchPosts(LoadMode mode) throws IOException, JSONException {
        String url = fragment
                .getActivity().getString(R.string.rpc_base)
                + fragment.getActivity().getString(R.string.rpc_posts) + "/"
                + fragment.getActivity().getString(R.string.rpc_default_user) + "/";

        if (mode == LoadMode.PULL_TO_REFRESH)
            url += "1";
        else
            url += String.valueOf(fragment.pageIndex);

        List posts = JsonParser.parsePosts(HttpClient.get(url));
        // An empty or null result is turned into an exception so doInBackground takes its failure
        // path, and pageIndex is not advanced for a page that returned nothing.
        if (posts == null || posts.size() == 0)
            throw new NoSuchElementException("No post items get from net");
        // Refresh leaves the page cursor alone because onPostExecute resets it to 2 after page 1
        // replaces the list.
        if (mode != LoadMode.PULL_TO_REFRESH)
            fragment.pageIndex++;

        Logger.log("Fetch post from net:" + url, posts.toString());

        // Each post is inserted on its own, so a SQL failure on one row is logged and skipped
        // while that post is still returned for display.
        for (Object o : posts) {
            Map post = (Map) o;
            try {
                PostTable.insert(fragment.appManager.getWriteDatabase(), post);
            } catch (SQLException e) {
                Logger.logWarning("Failed when insert post.", "detail:" + post.toString(), e);
            }
        }
        return posts;
    }

    @Override
    protected List doInBackground(LoadMode... params) {
        List posts = null;

        try {
            loadMode = params[0];
            posts = fetchPosts(params[0]);

        } catch (Exception e) {
            Logger.logError("Failed when Fetch post from net.", "", e);
            // The cache is used only on the very first load; if a list is already shown, posts
            // stays null and the existing list is kept.
            if (fragment.posts == null)
                posts = loadCachedPosts();
        }

        return posts;
    }

    @Override
    protected void onPostExecute(List list) {
        super.onPostExecute(list);

        // A null list comes from a failed fetch that had no cache fallback; the user gets a short
        // tip and the list is left untouched.
        if (list == null) {
            Toast.makeText(fragment.getActivity(), "暂时没有更多内容了", Toast.LENGTH_SHORT).show();
            Logger.logWarning("Post Fetch Task", "No items got", null);
        } else {
            // On the first successful load, the adapter binds the map keys title, poster,
            // commentCount, iid and timestamp, in that order, to the matching text views.
            if (fragment.posts == null) {
                fragment.posts = list;
                fragment.adapter = new FilterableDataSource(fragment.getActivity(),
                        fragment.posts,
                        R.layout.view_listitem_bbs,
                        new String[]{"title", "poster", "commentCount", "iid", "timestamp"},
                        new int[]{
                                R.id.textView_title_bbs,
                                R.id.textView_author,
                                R.id.textView_replycount,
                                R.id.textView_id,
                                R.id.textView_timestamp});
                fragment.setListAdapter(fragment.adapter);
            } else {
                // LOAD_MORE appends; any other mode clears and refills the same list object the
                // adapter holds, then sets pageIndex to 2 because page 1 is now on screen.
                if (loadMode == LoadMode.LOAD_MORE) {
                    fragment.posts.addAll(list);
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    fragment.posts.clear();
                    fragment.posts.addAll(list);
                    fragment.pageIndex = 2;
                    fragment.adapter.notifyDataSetChanged();
                }
            }

        }

        // Runs on success and on failure, so the spinner never stays on after a fetch.
        fragment.refreshLayout.setRefreshing(false);
    }
}
