/*
 * Turns a tap on the share dialog's list into one of MainActivity's four share calls.
 */
package com.norbedex.qz1yuan.activity;

import android.content.DialogInterface;

/**
 * 分享选项：微信好友、朋友圈、QQ好友、QQ空间
 */
public class ShareChoiceListener implements DialogInterface.OnClickListener {

	/**
	 * The order must match the which indexes tested in onClick.
	 */
	static final String[] CHOICES = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间"};

	private final MainActivity activity;

	public ShareChoiceListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An index outside 0 to 3 does nothing.
		if (which == 0) {
			activity.shareToWeChat();
		} else if (which == 1) {
			activity.shareToTimeline();
		} else if (which == 2) {
			activity.shareToQq();
		} else if (which == 3) {
			activity.shareToQzone();
		}
	}
}
