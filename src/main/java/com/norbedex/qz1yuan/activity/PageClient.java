/*
 * Watches navigation in WebViewActivity's web view. Links the activity asks to intercept become
 * item details or new web windows. Finished loads mark the page as loaded and remember the last
 * URL unless it matches an ignored pattern. Load errors swap the page for the error view.
 */
package com.norbedex.qz1yuan.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载：记录已加载的页面与上一个链接，加载失败时显示错误页，
 * shouldOverrideUrl要求拦截的链接：商品链接打开商品详情，其他在新窗口打开
 */
public class PageClient extends WebViewClient {
	private final WebViewActivity activity;

	public PageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links the activity does not claim load normally inside this web view.
		if (!activity.shouldOverrideUrl(url)) {
			return false;
		}
		String itemId = Uri.parse(url).getQueryParameter("id");
		// Needs both a non-empty id parameter and an item or detail path. For example,
		// ".../item.htm?id=123" opens detail "123", while a link without an id opens in a new web
		// window.
		if (!TextUtils.isEmpty(itemId) && (url.contains("item.htm?") || url.contains("/detail.htm?"))) {
			activity.openItemDetail(itemId);
		} else {
			WebViewActivity.startWebView(activity, url, null);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hasLoaded = true;
		// A URL containing any ignored pattern still marks the page loaded but leaves lastUrl
		// unchanged.
		for (String pattern : activity.ignoredUrlPatterns) {
			if (url.contains(pattern)) {
				return;
			}
		}
		activity.lastUrl = url;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Hides the web view and progress bar so that only the error view remains visible.
		activity.errorView.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.GONE);
		activity.progressLayout.setVisibility(View.GONE);
	}
}
