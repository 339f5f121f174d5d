/*
 * Refresh handler for TestPullActivity that logs the pull, waits three seconds and then stops the
 * SwipeRefreshLayout's refresh indicator.
 */
package com.allanix.databee.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.allanix.databee.html.Logger;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TestPullActivity activity;
    final SwipeRefreshLayout layout;

    PullRefreshListener(TestPullActivity activity, SwipeRefreshLayout layout){
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        Logger.logWarning("XX-PULL", "TO REFRESH", null);
        try {
            // The 3000 ms sleep blocks whichever thread calls onRefresh, and no data is reloaded
            // meanwhile.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Clearing the refreshing flag hides the spinner started by the pull.
        layout.setRefreshing(false);
    }
}
