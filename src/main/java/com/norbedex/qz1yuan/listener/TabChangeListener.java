/*
 * Live page callbacks; loadMore is the hook that EndlessScrollListener posts.
 */
package com.norbedex.qz1yuan.listener;

/**
 * 直播页标签切换与加载更多
 */
public interface TabChangeListener {
	void onTabChanged(int id);

	void onTabSelected(int position);

	void loadMore();
}
