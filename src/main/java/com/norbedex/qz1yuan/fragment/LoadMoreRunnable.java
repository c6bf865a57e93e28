/*
 * Clears the loading state on both the fragment and the adapter, then fetches the next page and
 * appends it to the live adapter.
 */
package com.norbedex.qz1yuan.fragment;

/**
 * 直播加载更多：取下一页，接在列表后面
 */
public class LoadMoreRunnable implements Runnable {

    private final FragmentLive fragment;

    public LoadMoreRunnable(FragmentLive fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loading = false;
        fragment.liveAdapter.setLoading(false);
        fragment.liveAdapter.appendData(fragment.fetchPage());
    }
}
