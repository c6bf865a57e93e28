/*
 * Binds the women's-clothing entry to TaobaoPageClickListener with a title, a search page address
 * and a third string.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 个人中心的“女装”
 */
public class NvzhuangClickListener extends TaobaoPageClickListener {

	public NvzhuangClickListener(AccountActivity activity) {
		super(activity, "女装", "http://s.m.taobao.com/h5?q=%E5%A5%B3%E8%A3%85", "qz1yuan_tb_nvzhuang");
	}
}
