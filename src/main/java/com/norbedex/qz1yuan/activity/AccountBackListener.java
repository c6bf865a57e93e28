/*
 * Closes the account screen with the finish-and-slide behaviour inherited from BackClickListener.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 个人中心的返回按钮：关闭页面
 */
public class AccountBackListener extends BackClickListener {

	public AccountBackListener(AccountActivity activity) {
		super(activity);
	}
}
