package com.norbedex.qz1yuan.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 品牌页加载完成时隐藏进度条，加载出错时显示空白页
 */
public class BrandWebViewClient extends WebViewClient {

	private final FragmentBrandJu fragment;

	public BrandWebViewClient(FragmentBrandJu fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		fragment.progressContainer.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		fragment.handler.sendEmptyMessage(1);
	}
}
