/*
 * Reports the result of a QQ share as a short toast on the swipe-back page: success, failure with
 * the SDK's error message, or cancellation.
 */
package com.norbedex.qz1yuan.activity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 分享到QQ的结果，提示给用户
 */
public class ShareResultListener implements IUiListener {

	private final SwipeBackBaseActivity activity;

	public ShareResultListener(SwipeBackBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(UiError error) {
		Toast.makeText(activity, "分享失败：" + error.errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
	}
}
