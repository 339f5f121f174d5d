/*
 * Keeps ContentActivity's tabs in step with its ViewPager. When the page at index 3 is selected by
 * a logged-in user, it also starts a UserInfoTask for the current user.
 */
package com.allanix.databee.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.allanix.databee.task.UserInfoTask;
import com.allanix.databee.html.Logger;

class ContentPageListener implements ViewPager.OnPageChangeListener {

    final ContentActivity activity;
    final TabLayout tabLayout;

    ContentPageListener(ContentActivity activity, TabLayout tabLayout) {
        this.activity = activity;
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selects the matching tab so a swipe updates the tab strip; position must be a valid tab
        // index.
        tabLayout.getTabAt(position).select();

        switch (position) {
            // User info is fetched again on every visit to page 3, but only while logged in; every
            // other page only syncs the tab and logs.
            case 3:
                if (activity.appManager.isLoggedIn())
                    new UserInfoTask(activity.hostActivity).execute(new String[]{activity.appManager.getCurrentUser()});
                break;
            default:
                break;
        }
        Logger.logWarning("View Pager Selected", String.valueOf(position), null);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
