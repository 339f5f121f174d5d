/*
 * Receives the update library's check-complete callback for ContentActivity; onCheckComplete has
 * an empty body.
 */
package com.allanix.databee.ui;

import com.baidu.autoupdatesdk.UICheckUpdateCallback;

class UpdateCheckCallback implements UICheckUpdateCallback{

    final ContentActivity activity;

    UpdateCheckCallback(ContentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckComplete() {

    }
}
