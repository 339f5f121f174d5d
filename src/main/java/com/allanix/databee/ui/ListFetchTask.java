/*
 * Fetches one page of a typed list in the background and merges it into the SimpleListActivity
 * that started it. doInBackground builds the URL from the list type, the current user and
 * activity.page, parses the response, and advances page only when parsing succeeded. onPostExecute
 * then picks an outcome. It shows a placeholder screen when nothing was ever loaded and shows a
 * toast when a later page is empty. Otherwise it shows the list or extends it. The first non-empty
 * page creates the activity's items and adapter, and later pages append to items and notify that
 * adapter.
 */
package com.allanix.databee.ui;

import android.os.AsyncTask;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.allanix.databee.R;
import com.allanix.databee.html.HttpClient;
import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.JsonParser;
import com.allanix.databee.html.Logger;
import com.allanix.databee.html.RequestType;
import com.allanix.databee.html.UrlBuilder;

import java.util.List;

class ListFetchTask extends AsyncTask<Void, Void, List> {

    final SimpleListActivity activity;
    /**
     * Selects the list URL and parser in doInBackground and the row layout in updateAdapter.
     */
    private RequestType listType;

    public ListFetchTask(SimpleListActivity activity, RequestType type){
        this.activity = activity;
        this.listType = type;
    }


    /**
     * Binds activity.items to a row layout chosen by type. Each key array maps row-map keys to the
     * view ids at the same positions, e.g. for BOOKLIST "author" goes to textView_author_popup.
     * READLIST and LOVELIST share one layout, as do MYPOSTLIST and MYCOMMENTLIST.
     */
    private void updateAdapter(){
        switch(listType) {
            case BOOKLIST:
                activity.adapter = new SimpleAdapter(activity.context, activity.items, R.layout.view_listitem_books,
                        new String[]{"title", "author", "score", "iid"},
                        new int[]{R.id.list_item_title, R.id.textView_author_popup, R.id.textView_num_popup, R.id.textview_iid});

                break;
            case JOBLIST:
                activity.adapter = new SimpleAdapter(activity.context, activity.items, R.layout.view_listitem_jobs,
                        new String[]{"company", "jobtitle", "title", "poster", "timestamp", "iid"},
                        new int[]{R.id.textView_label_company, R.id.textView_label_jobtitle, R.id.list_item_title, R.id.textView_author_job, R.id.textView_job_time, R.id.textview_iid});
                break;
            case READLIST:
            case LOVELIST:
                activity.adapter = new SimpleAdapter(activity.context, activity.items, R.layout.view_listitem_lovelist_readlist,
                        new String[] {"title", "iid"},
                        new int[] {R.id.list_item_title, R.id.textview_iid});
                break;
            case MYPOSTLIST:
            case MYCOMMENTLIST:
                activity.adapter = new SimpleAdapter(activity.context, activity.items, R.layout.view_listitem_my_post_comment_list,
                        new String[] {"title", "iid", "commentsCount"},
                        new int[] {R.id.list_item_title, R.id.textview_iid, R.id.textview_commentCount});
                break;
            case TRANSLATELIST:
                activity.adapter = new SimpleAdapter(activity.context, activity.items, R.layout.view_listitem_translatelist,
                        new String[] {"file", "iid", "progress"},
                        new int[] {R.id.list_item_title, R.id.textview_iid, R.id.textview_progress});
                break;
            default:
                // Any other list type has no row layout and throws NoSuchFieldError here.
                throw new NoSuchFieldError("No such type:" + listType.toString() + " exist");
        }
        // Called only from the first-page branch of onPostExecute, so later pages reuse this
        // adapter.
        activity.setListAdapter(activity.adapter);

    }

    @Override
    protected List doInBackground(Void... params) {
        // Stays null when anything fails, which onPostExecute treats like an empty page.
        List items = null;

        // Any exception in the request or the parse is logged and swallowed, so the task returns
        // null instead of failing.
        try {
            Logger.logWarning("List Fetch Task", "Starting", null);

            // load the next page of items
            String url = UrlBuilder.listUrl(listType, activity.appManager.getCurrentUser(), activity.page);
            String response = HttpClient.get(url);
            Logger.logWarning("PopUp List Act", url + " " + response, null);
            items = JsonParser.parseTypedList(listType, response);
            // The page counter moves forward only after a successful parse, so a failed request is
            // retried with the same page next time.
            activity.page++;
        } catch (Exception e) {
            // No page to load or net error
            Logger.logError("Failed when Fetch list from net.", "", e);
        }
        return items;
    }

    @Override
    protected void onPostExecute(List items) {
        super.onPostExecute(items);

        // show the empty view if nothing was found on the server and there is no item in the local list
        if((items == null || items.isEmpty()) && activity.items == null) {
            // Nothing fetched and no list shown yet, so the placeholder layout replaces the screen
            // with a no-new-content tip, and the early return skips the rest. When a list already
            // exists, an empty or failed page only shows a toast and leaves the list untouched.
            activity.setContentView(R.layout.view_nan_deer);
            TextView tip = (TextView) activity.findViewById(R.id.textview_tips);
            tip.setText("没有新内容");
            return;
        }
        else if(items == null || items.isEmpty()){
            //add Toast message
            IntentLauncher.showToast(activity.context, "暂时没有新内容，看看其他的吧");
        } else {
            // Reached only with a non-empty page. On the first page, items must be assigned before
            // updateAdapter, because the adapter is built on that list.
            if (activity.items == null) {
                activity.setContentView(R.layout.activity_poplist);
                activity.items = items;
                updateAdapter();

            } else {
                // append the new items to the existing list
                activity.items.addAll(items);
                // Appends to the list the adapter was built on, so notifying refreshes the rows
                // without creating a new adapter.
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
