/*
 * Binds the men's-clothing entry to TaobaoPageClickListener with a title, a search page address
 * and a third string.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 个人中心的“男装”
 */
public class NanzhuangClickListener extends TaobaoPageClickListener {

	public NanzhuangClickListener(AccountActivity activity) {
		super(activity, "男装", "http://s.m.taobao.com/h5?q=%E7%94%B7%E8%A3%85", "qz1yuan_tb_nanzhuang");
	}
}
