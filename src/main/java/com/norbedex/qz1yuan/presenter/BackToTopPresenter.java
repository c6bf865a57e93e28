/*
 * Shows the button view only after the list has scrolled at least one screen of rows, binding its
 * views the first time it appears. backToTop uses the tab listener's scroll when one is set and
 * otherwise selects row 0. switchMode flips the stored display mode between 1 and 2 and asks the
 * attached adapter to redraw.
 */
package com.norbedex.qz1yuan.presenter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norbedex.qz1yuan.callback.OnTabSelectedListener;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.view.BackToTopView;

/**
 * 列表滚过第一屏时显示回到顶部按钮；点击回到顶部，切换按钮切换列表的显示模式
 */
public class BackToTopPresenter implements AbsListView.OnScrollListener {

	private final BackToTopView view;
	private ListView listView;
	private BaseAdapter adapter;
	private OnTabSelectedListener scrollListener;
	/**
	 * Makes bindViews run only once, the first time the button becomes visible.
	 */
	private boolean bound = false;

	public BackToTopPresenter(BackToTopView view) {
		this.view = view;
		view.setVisibility(View.GONE);
	}

	public void attachListView(ListView listView) {
		this.listView = listView;
		listView.setOnScrollListener(this);
	}

	public void attachAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	/** 设置后由它负责滚动到顶部 */
	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.scrollListener = listener;
	}

	public void backToTop() {
		if (scrollListener != null) {
			scrollListener.scrollToTop();
		} else if (listView != null) {
			listView.setSelection(0);
		}
	}

	public void switchMode() {
		UpdateTimeStore store = UpdateTimeStore.getInstance();
		store.setMode(store.getMode() == 1 ? 2 : 1);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Visible when the first visible row index is at least the visible count. With 8 rows on
		// screen, the button shows from row 8 on. An empty list keeps it hidden.
		if (visibleItemCount > 0 && firstVisibleItem >= visibleItemCount) {
			if (!bound) {
				bound = true;
				view.bindViews();
			}
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
