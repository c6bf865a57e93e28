/*
 * Logs each outcome of a share to QQ space: completion, cancel, or the error code with its
 * message, as "error 3: text".
 */
package com.norbedex.qz1yuan.share;

import com.norbedex.qz1yuan.util.LogUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 分享到QQ空间的结果，记入日志
 */
public class QzoneShareListener implements IUiListener {

	@Override
	public void onComplete(Object response) {
		LogUtil.info("QzoneShare", "complete");
	}

	@Override
	public void onError(UiError error) {
		LogUtil.info("QzoneShare", "error " + error.errorCode + ": " + error.errorMessage);
	}

	@Override
	public void onCancel() {
		LogUtil.info("QzoneShare", "cancel");
	}
}
