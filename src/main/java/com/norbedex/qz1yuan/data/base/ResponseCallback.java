/*
 * Adapts raw request results for screens. Completion and error both end in exactly one onSuccess
 * call, after the optional ContentLayout has been switched, so subclasses handle both outcomes in
 * one place and get null on failure.
 */
package com.norbedex.qz1yuan.data.base;

import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.net.task.RequestError;
import com.norbedex.qz1yuan.net.task.RequestListener;
import com.norbedex.qz1yuan.net.task.RequestUtil;
import com.norbedex.qz1yuan.util.LogUtil;
import com.norbedex.qz1yuan.view.ContentLayout;

/**
 * 把应答解析为dataBean，切换ContentLayout（内容或网络错误），再交给onSuccess；失败时onSuccess收到null
 */
public class ResponseCallback implements RequestListener {

	protected ContentLayout contentLayout;
	public MapBean dataBean;

	public ResponseCallback(ContentLayout contentLayout) {
		this.contentLayout = contentLayout;
	}

	@Override
	public void onComplete(String value) {
		dataBean = RequestUtil.parse(value);
		if (contentLayout != null) {
			// A null parse result is shown like a network failure, so the visible layer matches
			// the null that onSuccess then receives.
			contentLayout.setViewLayer(dataBean == null ? 4 : 1);
		}
		onSuccess(dataBean);
	}

	@Override
	public void onError(RequestError error) {
		LogUtil.log("ResponseCallback", "request failed: " + error);
		dataBean = null;
		if (contentLayout != null) {
			contentLayout.setViewLayer(4);
		}
		onSuccess(null);
	}

	protected void onSuccess(MapBean mapBean) {
	}
}
