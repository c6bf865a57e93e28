package com.norbedex.qz1yuan.fragment;

import android.view.View;

/**
 * 分享对话框的关闭按钮：关闭对话框
 */
public class ShareDialogCloseListener implements View.OnClickListener {

	private final FragmentPerson fragment;

	public ShareDialogCloseListener(FragmentPerson fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.shareDialog.dismiss();
	}
}
