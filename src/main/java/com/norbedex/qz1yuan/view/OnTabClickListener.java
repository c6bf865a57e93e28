/*
 * Reports taps on indicator tabs and changes of the selected tab by index.
 */
package com.norbedex.qz1yuan.view;

/**
 * LiveViewPagerIndicator的标签点击与切换事件
 */
public interface OnTabClickListener {
	/** 点击标签；reselected为true表示点击的是当前标签 */
	void onTabClick(int index, boolean reselected);

	void onTabChanged(int index);
}
