/*
 * Binds the purchase-record entry to TaobaoPageClickListener with a title, a page address and null
 * as the last argument.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 个人中心的“购买记录”
 */
public class BuyRecordClickListener extends TaobaoPageClickListener {

	public BuyRecordClickListener(AccountActivity activity) {
		super(activity, "购买记录", "http://h5.m.taobao.com/mlapp/olist.html", null);
	}
}
