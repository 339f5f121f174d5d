/*
 * Click handler for the Me fragment: when the app manager reports a logged-in user it opens the
 * translation list, and otherwise it pops up a not-logged-in tip.
 */
package com.allanix.databee.ui;

import android.view.View;

import com.allanix.databee.html.IntentLauncher;
import com.allanix.databee.html.RequestType;

class MeTranslateClickListener implements View.OnClickListener {

	final MeFragment fragment;

	MeTranslateClickListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View rootView) {
		if (this.fragment.appManager.isLoggedIn()) {
			IntentLauncher.launchSimpleList(this.fragment.activity, RequestType.TRANSLATELIST);
		} else {
			IntentLauncher.launchPopUpTips(this.fragment.getActivity(), "当前账号未登录");
		}
	}

}
