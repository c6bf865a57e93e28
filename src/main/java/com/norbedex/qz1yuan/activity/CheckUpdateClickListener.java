/*
 * Starts an update check on tap unless one is in flight. AccountUpdateCallback clears
 * checkingUpdate when the answer arrives.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

/**
 * 个人中心的“检查更新”：没有正在检查时检查一次
 */
public class CheckUpdateClickListener implements View.OnClickListener {

	private final AccountActivity activity;

	public CheckUpdateClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.checkingUpdate) {
			activity.checkUpdate();
		}
	}
}
