/*
 * Binds the register-account entry to TaobaoPageClickListener with a title, a page address and
 * null as the last argument.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 个人中心的“注册淘宝账号”
 */
public class RegAccountClickListener extends TaobaoPageClickListener {

	public RegAccountClickListener(AccountActivity activity) {
		super(activity, "注册淘宝账号", "https://u.m.taobao.com/reg/newUser.htm", null);
	}
}
