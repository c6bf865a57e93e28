/*
 * Web page screen that reuses the parent's web view setup. It hides the head bar, installs a
 * WebViewClientImpl, and reports pause and resume to the MobclickAgent analytics agent.
 */
package com.norbedex.qz1yuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.BeeFramework.activity.WebViewActivity;
import com.norbedex.qz1yuan.R;

public class ActivityWebViewActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((FrameLayout) findViewById(R.id.layout_head)).setVisibility(View.GONE);
        // This must run after super.onCreate, because no layout is set here: the head view and
        // webView come from the parent.
        webView.setWebViewClient(new WebViewClientImpl(this));
    }
    

    @Override
    protected void onPause() {
    	super.onPause();
    	com.umeng.analytics.MobclickAgent.onPause(this);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
