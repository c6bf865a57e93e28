/*
 * Hides the empty view first, so a failure during the reload can show it again through the
 * handler.
 */
package com.norbedex.qz1yuan.fragment;

import android.view.View;

/**
 * 品牌页加载失败后点击重试：隐藏空白页，重新加载品牌页
 */
public class RetryClickListener implements View.OnClickListener {

	private final FragmentBrandJu fragment;

	public RetryClickListener(FragmentBrandJu fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.emptyView.setVisibility(View.GONE);
		fragment.loadUrl();
	}
}
