/*
 * Told by index when a tab is added and when a tab becomes selected.
 */
package com.norbedex.qz1yuan.view;

/**
 * LiveViewPagerIndicator的标签添加与选中事件
 */
public interface OnTabSelectListener {
	void onTabAdded(int index);

	void onTabSelected(int index);
}
