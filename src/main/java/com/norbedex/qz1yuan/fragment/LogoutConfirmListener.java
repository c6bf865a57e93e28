/*
 * Acts as both the dialog button listener and the logout callback. A click dismisses the dialog
 * and asks LoginService to log out. The result then either clears the session through
 * updateSession(null) or shows the failure message.
 */
package com.norbedex.qz1yuan.fragment;

import android.view.View;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.LogoutCallback;
import com.norbedex.qz1yuan.util.AppHelper;

/**
 * 确认退出登录：关闭对话框，退出淘宝账号后刷新账号显示与菜单
 */
public class LogoutConfirmListener implements View.OnClickListener, LogoutCallback {

	private final FragmentPerson fragment;

	public LogoutConfirmListener(FragmentPerson fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.logoutDialog.dismiss();
		AlibabaSDK.getService(LoginService.class).logout(fragment.activity, this);
	}

	@Override
	public void onSuccess() {
		fragment.updateSession(null);
	}

	@Override
	public void onFailure(int code, String message) {
		AppHelper.getInstance().showMessage(message, fragment.context);
	}
}
