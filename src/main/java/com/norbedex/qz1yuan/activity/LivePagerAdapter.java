/*
 * Provides the live page's three tabs from a fragment list that it builds on the activity itself.
 * PageChangeListener reads the same list by position. The pager's count is the list's size, which
 * is three as built here.
 */
package com.norbedex.qz1yuan.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norbedex.qz1yuan.fragment.FragmentList;
import com.norbedex.qz1yuan.fragment.FragmentLive;
import com.norbedex.qz1yuan.fragment.FragmentLiveChat;

import java.util.ArrayList;

/**
 * 直播页的三个标签：热点直播、大家说、边看边买（热销商品列表）
 */
public class LivePagerAdapter extends FragmentPagerAdapter {

    private final LiveActivity activity;

    public LivePagerAdapter(LiveActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        // Created here so the list exists before the pager or PageChangeListener index into it.
        activity.fragments = new ArrayList<Fragment>();
        activity.fragments.add(FragmentLive.newInstance(activity));
        activity.fragments.add(FragmentLiveChat.newInstance(activity));
        // The third tab lists the "hot" category, with "0" as its third argument.
        activity.fragments.add(FragmentList.newInstance("http://app.example/yyttq/index/get_list/", "hot", "0", activity));
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
