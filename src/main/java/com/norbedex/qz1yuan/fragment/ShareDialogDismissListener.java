/*
 * Dismisses the fragment's shareDialog. Subclasses call this first and then send their share
 * broadcast.
 */
package com.norbedex.qz1yuan.fragment;

import android.view.View;

/**
 * 分享对话框的关闭与取消：关闭对话框
 */
public class ShareDialogDismissListener implements View.OnClickListener {

	protected final FragmentPerson fragment;

	public ShareDialogDismissListener(FragmentPerson fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.shareDialog.dismiss();
	}
}
