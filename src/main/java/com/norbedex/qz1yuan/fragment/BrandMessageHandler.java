/*
 * Bound to the main looper, so messages sent from any thread, such as a WebView error callback,
 * update the brand page's views on the UI thread. Message codes other than 1 are ignored.
 */
package com.norbedex.qz1yuan.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.norbedex.qz1yuan.R;

/**
 * 品牌页的消息：1表示没有网络或加载失败，显示空白页与提示
 */
public class BrandMessageHandler extends Handler {

	private final FragmentBrandJu fragment;

	public BrandMessageHandler(FragmentBrandJu fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.progressContainer.setVisibility(View.GONE);
			fragment.tipText.setText(R.string.network_request_failed);
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
