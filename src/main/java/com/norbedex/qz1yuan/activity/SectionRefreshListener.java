/*
 * A pull-to-refresh handler that reloads the current category through the activity's loader; the
 * refresh view argument is not used.
 */
package com.norbedex.qz1yuan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 商品分区页下拉刷新：从服务器重新加载当前分类
 */
public class SectionRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final ProductSectionActivity activity;

	public SectionRefreshListener(ProductSectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		activity.loader.loadCategory(activity.category);
	}
}
