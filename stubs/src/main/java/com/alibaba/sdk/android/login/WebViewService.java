/*
 * Stand-in for the Alibaba Baichuan SDK (not served by any registry): a plain sign-in and trade
 * stand-in that makes no real purchase. Only the members the app calls.
 */
package com.alibaba.sdk.android.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewService {
    /** Binding only sets the page's client; the real SDK also injects its session cookies. */
    public void bindWebView(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
