/*
 * Drives BbsFragment's paging and pull-to-refresh from scroll events. Reaching the last row while
 * the list is at rest starts a LOAD_MORE BbsFetchTask unless one is already loading, and the
 * refresh layout is enabled only when the list is at its top.
 */
package com.allanix.databee.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.allanix.databee.html.LoadMode;
import com.allanix.databee.html.Logger;

class BbsScrollListener implements OnScrollListener {

    final BbsFragment fragment;

    BbsScrollListener(BbsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // With 20 items, an idle list whose last visible position is 19 triggers a load; a count
        // of 0 is excluded so an empty list never fires.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE &&
                view.getCount() != 0 &&
                view.getLastVisiblePosition() == view.getCount() - 1) {

            // The isLoading guard stops duplicate requests, and a new task is built each time
            // because an AsyncTask instance can execute only once.
            if (!fragment.isLoading()) {
                Logger.logWarning("Scroll to bottom", "Load more items", null);
                fragment.fetchTask = new BbsFetchTask(fragment);
                fragment.fetchTask.execute(LoadMode.LOAD_MORE);
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pull-to-refresh is only allowed while the list sits at its very top
        boolean enable = true;
        // With no child views, such as an empty list, enable stays true so refresh is still
        // possible.
        if (view != null && view.getChildCount() > 0) {
            boolean firstItemVisible = view.getFirstVisiblePosition() == 0;
            boolean topOfFirstItemVisible = view.getChildAt(0).getTop() == 0;
            enable = firstItemVisible && topOfFirstItemVisible;
        }
        fragment.refreshLayout.setEnabled(enable);
    }
}
