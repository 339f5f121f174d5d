/*
 * Stand-in for the update SDK's entry point (the SDK and its update server can't be had here): the
 * check finds no update and completes at once.
 */
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {
    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
        callback.onCheckComplete();
    }
}
