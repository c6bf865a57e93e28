/*
 * Tells the newly selected live-page tab that it was selected by calling onTabChanged with its
 * position. Each fragment in the list must be a BaseFragment, or the cast throws
 * ClassCastException.
 */
package com.norbedex.qz1yuan.activity;

import androidx.viewpager.widget.ViewPager;

import com.norbedex.qz1yuan.fragment.BaseFragment;

/**
 * 直播页翻页时通知选中的标签页
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final LiveActivity activity;

    public PageChangeListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ((BaseFragment) activity.fragments.get(position)).onTabChanged(position);
    }
}
