/*
 * List load modes: refresh from the top, or append the next page.
 */
package com.allanix.databee.html;

public enum LoadMode {
    PULL_TO_REFRESH,
    LOAD_MORE
}
