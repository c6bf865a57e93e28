/*
 * Resets pageIndex to the fragment's pageNumber before fetching, so fetchPage starts over. It then
 * replaces the adapter data and clears both the swipe indicator and the refreshing flag.
 */
package com.norbedex.qz1yuan.fragment;

/**
 * 直播下拉刷新：从第一页重新取数据，替换列表
 */
public class RefreshRunnable implements Runnable {

    private final FragmentLive fragment;

    public RefreshRunnable(FragmentLive fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pageIndex = fragment.pageNumber;
        fragment.liveAdapter.setData(fragment.fetchPage());
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.refreshing = false;
    }
}
