/*
 * When tapped, reloads the current category through the activity's loader; SectionRefreshListener
 * makes the same call.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

/**
 * 商品分区页的重新加载：没有商品时点击重新加载当前分类
 */
public class ReloadClickListener implements View.OnClickListener {

	private final ProductSectionActivity activity;

	public ReloadClickListener(ProductSectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loader.loadCategory(activity.category);
	}
}
