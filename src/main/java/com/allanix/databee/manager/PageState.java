/*
 * Holds a page number and page size tied to its AppManager, and both start at 1.
 */
package com.allanix.databee.manager;

class PageState {

    final AppManager manager;
    public int pageSize;
    public int pageNumber;

    PageState(AppManager manager) {
        this.manager = manager;
        pageNumber = 1;
        pageSize = 1;
    }
}
