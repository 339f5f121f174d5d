/*
 * Inserts a batch of parsed overview maps into the fetch task's shared list at its itemCount
 * position, then tells the adapter to redraw.
 */
package com.allanix.databee.task;

import java.util.List;

class AddItemsRunnable implements Runnable {
    final List newItems;
	final OverviewFetchTask task;
    AddItemsRunnable(OverviewFetchTask task, List newItems) {
    	this.task = task;
        this.newItems = newItems;
    }
    @Override
    public void run() {
        task.items.addAll(task.itemCount, newItems);
        task.adapter.notifyDataSetChanged();
    }
}
