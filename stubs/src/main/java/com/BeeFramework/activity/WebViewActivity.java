/*
 * Stand-in for BeeFramework's web page activity (not served by any registry): shows the intent's
 * "weburl" in webView, under a head (R.id.layout_head) holding the "webtitle"; links open in place.
 */
package com.BeeFramework.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norbedex.qz1yuan.R;

public class WebViewActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bee_webview);
        ((TextView) findViewById(R.id.webview_title)).setText(getIntent().getStringExtra("webtitle"));
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("weburl"));
    }
}
