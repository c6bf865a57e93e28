/*
 * Handles the login outcome. A successful session is passed to FragmentPerson.updateSession, and a
 * failure shows the returned message through AppHelper in the fragment's context.
 */
package com.norbedex.qz1yuan.fragment;

import com.alibaba.sdk.android.login.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.norbedex.qz1yuan.util.AppHelper;

/**
 * 淘宝登录的结果：成功后刷新账号显示与菜单
 */
public class LoginResultListener implements LoginCallback {

	private final FragmentPerson fragment;

	public LoginResultListener(FragmentPerson fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Session session) {
		fragment.updateSession(session);
	}

	@Override
	public void onFailure(int code, String message) {
		AppHelper.getInstance().showMessage(message, fragment.context);
	}
}
