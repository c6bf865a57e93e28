/*
 * Intercepts every link tapped in a product list page and opens it in TBWebViewActivity under the
 * "weburl" extra. Returning true stops the list page from navigating away.
 */
package com.norbedex.qz1yuan.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 商品列表网页：点开的商品在淘宝网页窗口中打开，列表留在原页
 */
public class ListWebViewClient extends WebViewClient {

	private final ListWebViewActivity activity;

	public ListWebViewClient(ListWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent(activity, TBWebViewActivity.class);
		intent.putExtra("weburl", url);
		activity.startActivity(intent);
		return true;
	}
}
