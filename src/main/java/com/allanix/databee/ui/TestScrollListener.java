/*
 * Scroll listener for TestPullActivity that logs each scroll event and sets activity.loading once
 * the end of the list is visible.
 */
package com.allanix.databee.ui;

import android.widget.AbsListView;

import com.allanix.databee.html.Logger;

class TestScrollListener implements AbsListView.OnScrollListener {

    final TestPullActivity activity;

    TestScrollListener(TestPullActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.logWarning("XX-ONS", "", null);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logger.logWarning("XX-ONS2", "", null);
        // The end is reached when first visible plus visible count equals the total, e.g. 15 + 5 =
        // 20 rows. An empty list, with a total of 0, never counts. Nothing here resets loading
        // once it is true.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
            if (!activity.loading)
            {
                //加载更多功能的代码
                activity.loading = true;
            }
        }
    }


}
