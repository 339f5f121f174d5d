/*
 * Click handler for the Me fragment that opens the suggestion form, using the fragment's host
 * activity as the intent's context.
 */
package com.allanix.databee.ui;

import android.content.Intent;
import android.view.View;

class MeSuggestClickListener implements View.OnClickListener {

	final MeFragment fragment;

	MeSuggestClickListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View rootView) {
		Intent newIntent = new Intent(this.fragment.getActivity(),
				SuggestActivity.class);
		this.fragment.startActivity(newIntent);
	}

}
