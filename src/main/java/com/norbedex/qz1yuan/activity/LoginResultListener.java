/*
 * Receives QQ login results for a swipe-back page. Success calls shareOrLogin so sharing can
 * proceed. Errors show the SDK's message, and cancelling shows a toast.
 */
package com.norbedex.qz1yuan.activity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ登录的结果：登录成功后接着分享
 */
public class LoginResultListener implements IUiListener {

	private final SwipeBackBaseActivity activity;

	public LoginResultListener(SwipeBackBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		activity.shareOrLogin();
	}

	@Override
	public void onError(UiError error) {
		Toast.makeText(activity, "QQ登录失败：" + error.errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, "QQ登录已取消", Toast.LENGTH_SHORT).show();
	}
}
