/*
 * Hooks the brand page's WebView. Item links open natively through liveCallback, a finished page
 * hides the progress container, and load errors reach the fragment's handler as message 1.
 */
package com.norbedex.qz1yuan.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 品牌页加载完成时隐藏进度条，加载出错时显示空白页；商品链接交给liveCallback打开商品详情，其他链接留在页内
 */
public class BrandWebViewClient extends WebViewClient {

	private final FragmentBrandJu fragment;

	public BrandWebViewClient(FragmentBrandJu fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		String itemId = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
		// A link needs both an id parameter and an item or detail path. A link with item.htm?id=5
		// opens item 5, while a link with no id loads inside the WebView.
		if (TextUtils.isEmpty(itemId) || !(url.contains("item.htm?") || url.contains("/detail.htm?"))) {
			return false;
		}
		fragment.liveCallback.openItemDetail(itemId);
		return true;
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
