/*
 * Closes the dialog through the parent class, then sends the qq session share action as a
 * broadcast for a receiver elsewhere to handle.
 */
package com.norbedex.qz1yuan.fragment;

import android.content.Intent;
import android.view.View;

/**
 * 分享给QQ好友：关闭分享对话框，发出主界面接收的分享广播
 */
public class ShareQqListener extends ShareDialogDismissListener {

	public ShareQqListener(FragmentPerson fragment) {
		super(fragment);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		fragment.context.sendBroadcast(new Intent("com.norbedex.qz1yuan.intent.action.share.qq.session"));
	}
}
