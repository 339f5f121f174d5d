/*
 * Opens the book list screen when the network is available and otherwise shows a no-connection
 * tip.
 */
package com.allanix.databee.ui;

import android.view.View;

import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.RequestType;

class DiscoveryBooklistClickListener implements View.OnClickListener {

    final DiscoveryFragment fragment;

    DiscoveryBooklistClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked at click time, so this listener never opens the list while
        // offline.
        if (fragment.appManager.isNetworkAvailable())
            IntentLauncher.launchSimpleList(fragment.getActivity(), RequestType.BOOKLIST);
        else
            IntentLauncher.launchPopUpTips(fragment.getActivity(), "当前无网络连接");
    }
}
