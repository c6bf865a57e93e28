/*
 * Closes the dialog through the parent class, then broadcasts the action string ending in
 * wx.timeline for a receiver elsewhere to act on.
 */
package com.norbedex.qz1yuan.fragment;

import android.content.Intent;
import android.view.View;

/**
 * 分享到微信朋友圈：关闭分享对话框，发出主界面接收的分享广播
 */
public class ShareWeiboListener extends ShareDialogDismissListener {

	public ShareWeiboListener(FragmentPerson fragment) {
		super(fragment);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		fragment.context.sendBroadcast(new Intent("com.norbedex.qz1yuan.intent.action.share.wx.timeline"));
	}
}
