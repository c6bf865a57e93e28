/*
 * Activity for swipe-back screens that shares content through the QQ SDK and reports pause and
 * resume to Umeng analytics. onCreate builds the Tencent client, so neither share method may run
 * before it. Both share methods also read shareData, which must be filled first. shareOrLogin
 * targets QQ, while shareToQzone maps shareData's pics, title and description into Qzone share
 * parameters.
 */
package com.norbedex.qz1yuan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.share.QzoneShareListener;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class SwipeBackBaseActivity extends SwipeBackActivity
{
	/**
	 * Null until onCreate runs.
	 */
	com.tencent.tauth.Tencent tencent;
	/**
	 * Not assigned in this class, so a caller must set it before either share method runs;
	 * shareToQzone would fail on a null bundle.
	 */
	Bundle shareData;

	public void shareOrLogin()
	{
		// share directly when a valid session exists, otherwise log in first
		if (tencent.isSessionValid() && (tencent.getOpenId() != null))
			tencent.shareToQQ(SwipeBackBaseActivity.this, shareData, new ShareResultListener(SwipeBackBaseActivity.this));
		else
			tencent.login(SwipeBackBaseActivity.this, "all", new LoginResultListener(SwipeBackBaseActivity.this));
	}

	public void shareToQzone()
	{
		// The Qzone link always points at this fixed URL, whatever shareData holds.
		String strURL = "http://app.example/v1/api/redirect?device=android&appid=YOUR_QQ_APP_ID&pid=&type=1";
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("imageUrl", shareData.getString("pics"));
		params.putString("appName", getResources().getString(R.string.app_name));
		params.putString("title", shareData.getString("title"));
		params.putString("summary", shareData.getString("description"));
		params.putString("targetUrl", strURL);
		tencent.shareToQzone(SwipeBackBaseActivity.this, params, new QzoneShareListener());
	}

	// 0 when offline, 1 on Wi-Fi, 2 on any other network
	public int getNetworkType()
	{
		ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which is the offline case.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null)
			return 0;
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
			return 1;
		return 2;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		tencent = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
	}

	// QQ's share result comes back here: hand it to the share's listener
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, null);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with onResume so the analytics session covers only the time the screen is in the
		// foreground.
		MobclickAgent.onPause(SwipeBackBaseActivity.this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(SwipeBackBaseActivity.this);
	}
}
