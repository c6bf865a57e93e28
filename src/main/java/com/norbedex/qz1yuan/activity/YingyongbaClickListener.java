/*
 * Opens an app-store page for this app's package through the shared page opener, with no mark key.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 个人中心的“应用宝”
 */
public class YingyongbaClickListener extends TaobaoPageClickListener {

	public YingyongbaClickListener(AccountActivity activity) {
		super(activity, "应用宝", "http://a.app.qq.com/o/simple.jsp?pkgname=com.norbedex.qz1yuan", null);
	}
}
