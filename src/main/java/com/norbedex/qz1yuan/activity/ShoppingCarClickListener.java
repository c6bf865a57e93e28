/*
 * Opens the shopping-cart web page through the shared page opener, with no mark key, so no viewed
 * date is recorded.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 个人中心的“购物车”
 */
public class ShoppingCarClickListener extends TaobaoPageClickListener {

	public ShoppingCarClickListener(AccountActivity activity) {
		super(activity, "购物车", "https://h5.m.taobao.com/mlapp/cart.html", null);
	}
}
