/*
 * When the fourth bottom button is tapped, switches the product section page to category "buy19"
 * through ProductSectionActivity.selectCategory.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

/**
 * 商品分区页底部第4个按钮：切换到分类buy19
 */
public class BottomBtn4Listener implements View.OnClickListener {

	private final ProductSectionActivity activity;

	public BottomBtn4Listener(ProductSectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectCategory("buy19");
	}
}
