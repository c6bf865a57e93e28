/*
 * Web view activity that can hide its header and that reports pause and resume to Umeng analytics.
 * A missing or true showTitle extra keeps the header. Only false sets layout_head to GONE, which
 * removes it from the layout rather than just hiding it, and this lookup runs after super.onCreate
 * has run.
 */
package com.norbedex.qz1yuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.BeeFramework.activity.WebViewActivity;
import com.umeng.analytics.MobclickAgent;
import com.norbedex.qz1yuan.R;

public class TBWebViewActivity extends WebViewActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		boolean showTitle = intent.getBooleanExtra("showTitle", true);
		if (!showTitle)
		{
			FrameLayout rllayout = (FrameLayout) findViewById(R.id.layout_head);
			rllayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(TBWebViewActivity.this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(TBWebViewActivity.this);
	}
}
