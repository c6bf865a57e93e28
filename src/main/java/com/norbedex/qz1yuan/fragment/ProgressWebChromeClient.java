/*
 * Forwards each WebView progress value, from 0 to 100, to FragmentBrandJu.updateProgress, which
 * chooses how to display it.
 */
package com.norbedex.qz1yuan.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 品牌页加载进度显示在进度条上
 */
public class ProgressWebChromeClient extends WebChromeClient {

	private final FragmentBrandJu fragment;

	public ProgressWebChromeClient(FragmentBrandJu fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		fragment.updateProgress(newProgress);
	}
}
