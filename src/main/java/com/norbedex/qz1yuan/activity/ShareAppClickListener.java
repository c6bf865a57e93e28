/*
 * Opens the share page from the account screen's share row; ShareCancelClickListener closes it.
 */
package com.norbedex.qz1yuan.activity;

import android.content.Intent;
import android.view.View;

/**
 * 个人中心的“分享应用”：打开分享页
 */
public class ShareAppClickListener implements View.OnClickListener {

	private final AccountActivity activity;

	public ShareAppClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ShareActivity.class));
	}
}
