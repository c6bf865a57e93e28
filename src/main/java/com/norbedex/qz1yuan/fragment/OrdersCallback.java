/*
 * Only adapts the constructor by passing the person fragment's activity to TradeCallback.
 */
package com.norbedex.qz1yuan.fragment;

import com.norbedex.qz1yuan.activity.TradeCallback;

/**
 * 淘宝订单页的结果：记录日志
 */
public class OrdersCallback extends TradeCallback {

	public OrdersCallback(FragmentPerson fragment) {
		super(fragment.getActivity());
	}
}
