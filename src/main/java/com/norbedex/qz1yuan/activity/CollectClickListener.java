package com.norbedex.qz1yuan.activity;

/**
 * 个人中心的“我的收藏”
 */
public class CollectClickListener extends TaobaoPageClickListener {

	public CollectClickListener(AccountActivity activity) {
		super(activity, "我的收藏", "https://h5.m.taobao.com/fav/index.htm", null);
	}
}
