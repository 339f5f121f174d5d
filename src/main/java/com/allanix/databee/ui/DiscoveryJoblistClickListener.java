/*
 * Opens the job list screen when a network connection exists; otherwise it pops up a no-connection
 * tip.
 */
package com.allanix.databee.ui;

import android.view.View;

import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.RequestType;

class DiscoveryJoblistClickListener implements View.OnClickListener {

    final DiscoveryFragment fragment;

    DiscoveryJoblistClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The network check runs on each click rather than once, so the result follows the current
        // connection state.
        if (fragment.appManager.isNetworkAvailable())
            IntentLauncher.launchSimpleList(fragment.getActivity(), RequestType.JOBLIST);
        else
            IntentLauncher.launchPopUpTips(fragment.getActivity(), "当前无网络连接");
    }
}
