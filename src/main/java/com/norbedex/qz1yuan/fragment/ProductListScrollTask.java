/*
 * Posting to the list's message queue delays setSelection(0) until pending layout has run. A reset
 * requested right after new data therefore still lands on the first row.
 */
package com.norbedex.qz1yuan.fragment;

import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 列表回到顶部：在列表下一次布局之后选中第一行，刚换上的数据也从头显示
 */
public class ProductListScrollTask implements Runnable {

	private final AbsListView listView;

	public ProductListScrollTask(PullToRefreshBase<?> refreshView) {
		listView = refreshView.getRefreshableView();
	}

	public void start() {
		listView.post(this);
	}

	@Override
	public void run() {
		listView.setSelection(0);
	}
}
