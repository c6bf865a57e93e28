/*
 * When the third bottom button is tapped, switches the product section page to category "buy9"
 * through ProductSectionActivity.selectCategory.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

/**
 * 商品分区页底部第3个按钮：切换到分类buy9
 */
public class BottomBtn3Listener implements View.OnClickListener {

	private final ProductSectionActivity activity;

	public BottomBtn3Listener(ProductSectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectCategory("buy9");
	}
}
