/*
 * Calls loadMore on the listener after any scroll that leaves the last adapter position visible;
 * with 20 items, that is position 19.
 */
package com.norbedex.qz1yuan.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表的最后一行显示出来时请求加载更多（滚动回调中不能改动列表，所以放到下一帧）
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

	private final LinearLayoutManager layoutManager;
	private TabChangeListener loadMoreListener;

	public EndlessScrollListener(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	public void setLoadMoreListener(TabChangeListener listener) {
		this.loadMoreListener = listener;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		int count = layoutManager.getItemCount();
		if (loadMoreListener != null && count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1) {
			// This fires on every such scroll event, so the listener has to ignore repeated calls
			// while a load is running.
			recyclerView.post(loadMoreListener::loadMore);
		}
	}
}
