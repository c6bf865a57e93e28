/*
 * Binds the check-logistics entry to TaobaoPageClickListener with a title, a page address and null
 * as the last argument.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 个人中心的“查看物流”
 */
public class CheckLogisticsClickListener extends TaobaoPageClickListener {

	public CheckLogisticsClickListener(AccountActivity activity) {
		super(activity, "查看物流", "http://h5.m.taobao.com/mlapp/olist.html?tabCode=waitConfirm", null);
	}
}
