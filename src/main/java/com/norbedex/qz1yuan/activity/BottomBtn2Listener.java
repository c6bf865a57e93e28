/*
 * When the second bottom button is tapped, switches the product section page to category "man"
 * through ProductSectionActivity.selectCategory.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

/**
 * 商品分区页底部第2个按钮：切换到分类man
 */
public class BottomBtn2Listener implements View.OnClickListener {

	private final ProductSectionActivity activity;

	public BottomBtn2Listener(ProductSectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectCategory("man");
	}
}
