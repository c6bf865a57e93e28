/*
 * WebView client for the activity page. Addresses starting with http load in the same WebView. Any
 * other scheme is handed to the system as a view intent, and the WebView never loads it.
 */
package com.norbedex.qz1yuan.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 活动页：网页链接在本页打开，其他协议（如淘宝客户端）交给系统
 */
public class WebViewClientImpl extends WebViewClient {

	private final ActivityWebViewActivity activity;

	public WebViewClientImpl(ActivityWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The prefix also matches https. Returning false lets the WebView load the page itself.
		if (url.startsWith("http")) {
			return false;
		}
		try {
			// If no installed app can handle the address, ActivityNotFoundException is caught and
			// the tap does nothing.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// 没有能打开该链接的应用
		}
		// Returns true even when no app handled it, so the WebView never tries to load a scheme it
		// cannot display.
		return true;
	}
}
