/*
 * Tab events for an indicator, by position. Only onTabSelected has a default, so implementers must
 * handle clicks, unselect, reselect and scroll.
 */
package com.norbedex.qz1yuan.view;

/**
 * ViewPagerIndicator的标签点击与选中事件
 */
public interface TabListener {
	/** 点击标签；isNew为true表示点击的是当前已选中的标签 */
	void refreshPage(int position, boolean isNew);

	/** 选中的页面改变，默认不处理 */
	default void onTabSelected(int position) {
	}

	void onTabUnselected(int position);

	void onTabReselected(int position);

	void onTabScrolled(int position);
}
