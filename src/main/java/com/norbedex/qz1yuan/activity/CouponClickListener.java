/*
 * When the title-bar button is tapped, opens the detail of the item whose id is in the activity's
 * itemId field at click time.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

/**
 * 领券页标题栏右侧按钮：打开该商品的详情
 */
public class CouponClickListener implements View.OnClickListener {
	private final WebViewActivity activity;

	public CouponClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openItemDetail(activity.itemId);
	}
}
