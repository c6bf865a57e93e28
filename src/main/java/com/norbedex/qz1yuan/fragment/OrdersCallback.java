package com.norbedex.qz1yuan.fragment;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.norbedex.qz1yuan.util.LogUtil;

/**
 * 淘宝订单页的结果：打开失败时记下原因
 */
public class OrdersCallback implements TradeProcessCallback {

	private final FragmentPerson fragment;

	public OrdersCallback(FragmentPerson fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int code, String msg) {
		LogUtil.log("FragmentPerson", "open orders failed, code:" + code + " msg:" + msg);
	}

	@Override
	public void onPaySuccess(TradeResult tradeResult) {
	}
}
