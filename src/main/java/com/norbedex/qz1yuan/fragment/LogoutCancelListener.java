/*
 * Only dismisses the fragment's logoutDialog and leaves the session as it is.
 */
package com.norbedex.qz1yuan.fragment;

import android.view.View;

/**
 * 取消退出登录：关闭对话框
 */
public class LogoutCancelListener implements View.OnClickListener {

	private final FragmentPerson fragment;

	public LogoutCancelListener(FragmentPerson fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.logoutDialog.dismiss();
	}
}
