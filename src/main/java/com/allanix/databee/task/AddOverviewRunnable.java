/*
 * Splices new overview maps into the load-more task's list at its insertPosition, then refreshes
 * the task's adapter so the rows appear.
 */
package com.allanix.databee.task;

import java.util.List;

class AddOverviewRunnable implements Runnable {
    final List newItems;
	final OverviewLoadMoreTask task;
    AddOverviewRunnable(OverviewLoadMoreTask task, List newItems) {
    	this.task = task;
        this.newItems = newItems;
    }
    @Override
    public void run() {
        task.items.addAll(task.insertPosition, newItems);
        task.adapter.notifyDataSetChanged();
    }
}
