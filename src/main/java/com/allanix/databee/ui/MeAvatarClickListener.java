package com.allanix.databee.ui;

import android.content.Intent;
import android.view.View;

class MeAvatarClickListener implements View.OnClickListener {

    final MeFragment fragment;

    MeAvatarClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.appManager.isLoggedIn()) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            fragment.startActivityForResult(pick, 3);
        }
    }
}
