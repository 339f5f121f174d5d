/*
 * Opens the translation web page when the network is available and otherwise shows a no-connection
 * tip.
 */
package com.allanix.databee.ui;

import android.view.View;

import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.RequestType;

class DiscoveryTranslateClickListener implements View.OnClickListener {

    final DiscoveryFragment fragment;

    DiscoveryTranslateClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // launchWebPage receives the TRANSLATE request type, an empty string and a fixed page
        // title, and only runs after the network check passes.
        if (fragment.appManager.isNetworkAvailable())
            IntentLauncher.launchWebPage(fragment.getActivity(), RequestType.TRANSLATE, "", "专业译文项目");
        else
            IntentLauncher.launchPopUpTips(fragment.getActivity(), "当前无网络连接");
    }
}
