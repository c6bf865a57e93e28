/*
 * When the first bottom button is tapped, switches the product section page to category "today"
 * through ProductSectionActivity.selectCategory.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

/**
 * 商品分区页底部第1个按钮：切换到分类today
 */
public class BottomBtn1Listener implements View.OnClickListener {

	private final ProductSectionActivity activity;

	public BottomBtn1Listener(ProductSectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectCategory("today");
	}
}
