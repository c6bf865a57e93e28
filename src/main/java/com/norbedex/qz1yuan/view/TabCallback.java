/*
 * Told when a tab is created, which may go unhandled, and when the shown tab changes.
 */
package com.norbedex.qz1yuan.view;

/**
 * ViewPagerIndicator的标签创建与切换回调
 */
public interface TabCallback {
	/** 标签创建完成，默认不处理 */
	default void onTabCreated(int position) {
	}

	void onTabChanged(int position);
}
