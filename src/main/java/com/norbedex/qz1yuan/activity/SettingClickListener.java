/*
 * Opens the account screen from the product section page's settings button. The section page is
 * not finished, so it stays underneath.
 */
package com.norbedex.qz1yuan.activity;

import android.content.Intent;
import android.view.View;

/**
 * 商品分区页的设置按钮：打开个人中心
 */
public class SettingClickListener implements View.OnClickListener {

	private final ProductSectionActivity activity;

	public SettingClickListener(ProductSectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AccountActivity.class));
	}
}
