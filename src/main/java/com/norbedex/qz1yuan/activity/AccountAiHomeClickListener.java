/*
 * Binds one account-screen entry to TaobaoPageClickListener by passing a title, a page address and
 * a third string.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 个人中心的“爱淘宝”
 */
public class AccountAiHomeClickListener extends TaobaoPageClickListener {

	public AccountAiHomeClickListener(AccountActivity activity) {
		super(activity, "爱淘宝", "http://ai.m.taobao.com/", "qz1yuan_tb_ai");
	}
}
