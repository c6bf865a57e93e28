/*
 * Share and search actions offered to pages by the main screen.
 */
package com.norbedex.qz1yuan.callback;

/**
 * 主界面提供给各页面的分享与搜索入口
 */
public interface ShareListener {
	void doShare(int sourceId, String url, String title);

	void openSearch();
}
