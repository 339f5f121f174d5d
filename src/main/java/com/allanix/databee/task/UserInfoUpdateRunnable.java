/*
 * Writes a fetched profile into the owning task's activity: the avatar image, the name, the coin
 * count, and whether the activation tip shows. Each view is looked up by id, so that activity's
 * layout must contain all of them.
 */
package com.allanix.databee.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allanix.databee.R;
import com.allanix.databee.html.UrlBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

class UserInfoUpdateRunnable implements Runnable {
    final String avatarName;
    final String name;
    final int currency;
    final boolean active;
	final UserInfoTask task;
    UserInfoUpdateRunnable(UserInfoTask task, String avatarName, String name, int currency, boolean active) {
    	this.task = task;
        this.avatarName = avatarName;
        this.name = name;
        this.currency = currency;
        this.active = active;
    }
    @Override
    public void run() {
    	ImageView avatar = (ImageView)task.activity.findViewById(R.id.me_avatar);
    	// The ImageLoader singleton must be configured before displayImage is called, and the
    	// image loads asynchronously into the view.
    	ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(UrlBuilder.avatarUrl(this.avatarName), avatar);
      	TextView userName = (TextView)task.activity.findViewById(R.id.textView_me_name);
    	TextView coin = (TextView)task.activity.findViewById(R.id.textView_bronze);
    	userName.setText(this.name);
    	coin.setText(String.valueOf(this.currency));
    	LinearLayout activeTip = (LinearLayout)task.activity.findViewById(R.id.active_tip);
    	// The tip is hidden for active accounts and shown for inactive ones.
    	if(active) {
    		activeTip.setVisibility(View.GONE);
    	} else {
    		activeTip.setVisibility(View.VISIBLE);
    	}
        
    }
}
