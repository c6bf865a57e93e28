/*
 * Flips listMode on each tap, then has the activity rebuild its adapter so the list or grid layout
 * takes effect.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

/**
 * 商品分区页的模式按钮：在列表与网格之间切换
 */
public class ModeClickListener implements View.OnClickListener {

	private final ProductSectionActivity activity;

	public ModeClickListener(ProductSectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listMode = !activity.listMode;
		activity.refreshAdapter();
	}
}
