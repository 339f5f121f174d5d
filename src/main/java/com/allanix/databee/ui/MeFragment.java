package com.allanix.databee.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allanix.databee.R;
import com.allanix.databee.html.Logger;
import com.allanix.databee.manager.AppManager;
import com.allanix.databee.task.AvatarUploadTask;
import com.allanix.databee.task.UserInfoTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MeFragment extends Fragment {
    AppManager appManager;
    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        activity = getActivity();
        appManager = (AppManager) activity.getApplication();
        view.findViewById(R.id.me_avatar).setOnClickListener(new MeAvatarClickListener(this));
        view.findViewById(R.id.me_login).setOnClickListener(new MeLoginClickListener(this));
        view.findViewById(R.id.me_lovelist).setOnClickListener(new LoveListClickListener(this));
        view.findViewById(R.id.me_readlist).setOnClickListener(new ReadListClickListener(this));
        view.findViewById(R.id.me_mypost).setOnClickListener(new MyPostListClickListener(this));
        view.findViewById(R.id.me_mycomment).setOnClickListener(new MyCommentListClickListener(this));
        view.findViewById(R.id.me_translate).setOnClickListener(new MeTranslateClickListener(this));
        view.findViewById(R.id.me_suggest).setOnClickListener(new MeSuggestClickListener(this));
        view.findViewById(R.id.me_about).setOnClickListener(new MeAboutClickListener(this));
        view.findViewById(R.id.me_testpull).setOnClickListener(new TestPullClickListener(this));
        showLoginState(view);
        return view;
    }

    /* The logged-in user's info is fetched; logged out, the page shows no user. */
    private void showLoginState(View view) {
        boolean loggedIn = appManager.isLoggedIn();
        ((TextView) view.findViewById(R.id.me_login)).setText(loggedIn ? "退出登录" : "登录");
        if (loggedIn) {
            new UserInfoTask(activity).execute(new String[]{appManager.getCurrentUser()});
        } else {
            ((ImageView) view.findViewById(R.id.me_avatar)).setImageResource(R.drawable.ninji);
            ((TextView) view.findViewById(R.id.textView_me_name)).setText("未登录");
            ((TextView) view.findViewById(R.id.textView_bronze)).setText("0");
            view.findViewById(R.id.active_tip).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // returned from the login or the logout screen
            case 1:
            case 2:
                showLoginState(getView());
                break;
            // an image picked for the avatar
            case 3:
                File avatarFile = new File(activity.getCacheDir(), "avatar");
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(avatarFile)) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    new AvatarUploadTask(activity, avatarFile, appManager.getCurrentUser()).execute();
                } catch (IOException e) {
                    Logger.logFailure("Read picked avatar", String.valueOf(data.getData()), e);
                }
                break;
        }
    }
}
