package com.allanix.databee.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.allanix.databee.R;
import com.allanix.databee.manager.AppManager;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;

/**
 * The launcher: four pages (news, posts, discovery, me) in a pager under a row of tabs.
 */
public class ContentActivity extends FragmentActivity {
    static final String[] TAB_TITLES = {"数螺", "知了", "发现", "我"};

    AppManager appManager;
    Activity hostActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        appManager = (AppManager) getApplication();

        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        for (String title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }
        });

        // the tasks look their views up in this activity, so every page stays alive
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new NewsFragment();
                    case 1:
                        return new BbsFragment();
                    case 2:
                        return new DiscoveryFragment();
                    default:
                        return new MeFragment();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }
        });
        pager.setOnPageChangeListener(new ContentPageListener(this, tabLayout));
        tabLayout.getTabAt(0).select();

        BDAutoUpdateSDK.uiUpdateAction(this, new UpdateCheckCallback(this));
    }
}
