/*
 * Stand-in for the update SDK's callback (the SDK isn't served by any registry here).
 */
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
