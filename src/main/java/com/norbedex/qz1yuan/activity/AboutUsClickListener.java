/*
 * Opens the about page when the account screen's about row is tapped, starting it from the stored
 * account activity.
 */
package com.norbedex.qz1yuan.activity;

import android.content.Intent;
import android.view.View;

/**
 * 个人中心的“关于我们”：打开关于页
 */
public class AboutUsClickListener implements View.OnClickListener {

	private final AccountActivity activity;

	public AboutUsClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AboutUsActivity.class));
	}
}
