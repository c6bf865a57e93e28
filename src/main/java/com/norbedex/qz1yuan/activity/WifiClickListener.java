/*
 * Toggle for the big-picture list mode on the account screen. It flips the activity's flag, saves
 * it as list_big_mode in the activity's preferences and updates the button icon to match.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

import com.norbedex.qz1yuan.R;

/**
 * 个人中心的大图列表开关：切换并保存list_big_mode
 */
public class WifiClickListener implements View.OnClickListener {

	private final AccountActivity activity;

	public WifiClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listBigMode = !activity.listBigMode;
		// The new value is saved synchronously before the icon changes, so the stored setting and
		// the icon always agree.
		activity.preferences.edit().putBoolean("list_big_mode", activity.listBigMode).commit();
		activity.wifiButton.setImageResource(activity.listBigMode ? R.drawable.ic_wifi_on : R.drawable.ic_wifi_off);
	}
}
