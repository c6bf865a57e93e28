/*
 * Passes web page loading progress to WebViewActivity.updateProgress. It also uses the page title
 * as the screen title when the activity's parseHtmlTitle flag is set.
 */
package com.norbedex.qz1yuan.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 显示网页加载进度；需要时以网页标题作为界面标题
 */
public class ProgressChromeClient extends WebChromeClient {
	private final WebViewActivity activity;

	public ProgressChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.updateProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Empty or null titles are skipped, so the existing title stays.
		if (activity.parseHtmlTitle && !TextUtils.isEmpty(title)) {
			activity.setTitle(title);
		}
	}
}
