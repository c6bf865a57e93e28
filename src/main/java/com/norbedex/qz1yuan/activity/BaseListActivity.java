/*
 * Base for category product list pages: it reports the network type as a small number and leaves
 * category switching to subclasses.
 */
package com.norbedex.qz1yuan.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 分类商品列表页的基类：网络状态，子类切换所选分类
 */
public abstract class BaseListActivity extends BaseActivity {

	/** 0 无网络，1 Wi-Fi，2 其他网络 */
	public int getNetworkState() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives 0; Wi-Fi gives 1; every other type, such as mobile data, gives
		// 2.
		if (info == null) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	/** 切换到分类：today、man、buy9、buy19、buy29 */
	public abstract void selectCategory(String type);
}
