/*
 * Opens the user's own comment list when logged in; otherwise a not-logged-in tip pops up.
 */
package com.allanix.databee.ui;

import android.view.View;

import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.RequestType;

class MyCommentListClickListener implements View.OnClickListener {

    final MeFragment fragment;

    MyCommentListClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The login check runs on every click, so the list is never opened for a signed-out user
        // from here.
        if (fragment.appManager.isLoggedIn())
            IntentLauncher.launchSimpleList(fragment.activity, RequestType.MYCOMMENTLIST);
        else
            IntentLauncher.launchPopUpTips(fragment.getActivity(), "当前账号未登录");

    }
}
