/*
 * Keeps the news fragment's swipe-to-refresh enabled only while its list sits at the very top, and
 * recomputes this on every scroll callback.
 */
package com.allanix.databee.ui;

import android.widget.AbsListView;

class NewsScrollListener implements AbsListView.OnScrollListener {
	private ScrollDirection scrollDirection;
	private int scrollOffset;
	final NewsFragment fragment;

    NewsScrollListener(NewsFragment fragment) {
		this.fragment = fragment;
		this.scrollDirection = ScrollDirection.DOWN;
		this.scrollOffset = 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// pull-to-refresh only when the list is scrolled to its very top
		boolean enable = true;
		// A null list, or one with no child views, counts as being at the top, so refreshing stays
		// enabled.
		if (view != null && view.getChildCount() > 0) {
			boolean firstItemVisible = view.getFirstVisiblePosition() == 0;
			// If the first row is scrolled 12 pixels up, its top is -12, so refresh is disabled
			// even though position 0 is still visible.
			boolean topOfFirstItemVisible = view.getChildAt(0).getTop() == 0;
			enable = firstItemVisible && topOfFirstItemVisible;
		}
		fragment.refreshLayout.setEnabled(enable);
	}
}
