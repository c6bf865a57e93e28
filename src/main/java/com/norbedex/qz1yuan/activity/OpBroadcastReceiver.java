/*
 * Dispatches MainActivity's broadcasts by action name: one action shows or hides red points, and
 * four actions each start a different share. Each action is PREFIX plus a suffix, and actions that
 * match none are ignored.
 */
package com.norbedex.qz1yuan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 主界面的广播：红点显示（1）与隐藏（2），以及四种分享
 */
public class OpBroadcastReceiver extends BroadcastReceiver {

	private static final String PREFIX = "com.norbedex.qz1yuan.intent.action.";

	private final MainActivity activity;

	public OpBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ((PREFIX + "show.new.point").equals(action)) {
			// A broadcast without extras names no points, so there is nothing to update.
			if (intent.getExtras() == null) {
				return;
			}
			// Each extra key names a point. Value 1 shows it, 2 hides it, and any other value,
			// including a missing int read as 0, leaves it as it is.
			for (String point : intent.getExtras().keySet()) {
				int state = intent.getIntExtra(point, 0);
				if (state == 1) {
					activity.setPointVisible(point, true);
				} else if (state == 2) {
					activity.setPointVisible(point, false);
				}
			}
		} else if ((PREFIX + "share.wx.session").equals(action)) {
			activity.shareToWeChat();
		} else if ((PREFIX + "share.wx.timeline").equals(action)) {
			activity.shareToTimeline();
		} else if ((PREFIX + "share.qq.session").equals(action)) {
			activity.shareToQq();
		} else if ((PREFIX + "share.qq.timeline").equals(action)) {
			activity.shareToQzone();
		}
	}
}
