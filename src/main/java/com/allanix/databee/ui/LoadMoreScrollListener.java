/*
 * Starts a new ListFetchTask for the activity's list type when scrolling stops with the last row
 * visible and no load is running. Each task fetches the next page through the activity's page
 * counter.
 */
package com.allanix.databee.ui;

import android.widget.AbsListView;

import com.allanix.databee.html.Logger;

class LoadMoreScrollListener implements AbsListView.OnScrollListener{

    final SimpleListActivity activity;

    LoadMoreScrollListener(SimpleListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // load more if this is the last view
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Requires a non-empty list, the last row visible (e.g. count 20, last visible
            // position 19) and isLoading() false.
            if(view.getCount() != 0 &&
                    view.getLastVisiblePosition() == view.getCount() -1 &&
                    !activity.isLoading()) {
                // Load more and more list items
                Logger.logWarning("Scroll to bottom", "Load more items", null);
                // The new task replaces the reference in activity.fetchTask before it is executed.
                activity.fetchTask = new ListFetchTask(activity, activity.listType);
                activity.fetchTask.execute();

            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
