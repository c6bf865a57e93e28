/*
 * Trade-process callback for the Alibaba trade SDK that writes failures and payment success to the
 * log. Each line is tagged with the simple class name of the activity that started the trade.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.norbedex.qz1yuan.util.LogUtil;

/**
 * 商品详情交易流程的结果：记录日志
 */
public class TradeCallback implements TradeProcessCallback {
	private final String tag;

	public TradeCallback(Activity activity) {
		// Only the class name is kept, not the activity, so the callback holds no reference to the
		// screen.
		tag = activity.getClass().getSimpleName();
	}

	@Override
	public void onFailure(int code, String msg) {
		// The SDK's failure code and message are logged as given.
		LogUtil.log(tag, "code:" + code + " msg:" + msg);
	}

	@Override
	public void onPaySuccess(TradeResult tradeResult) {
		LogUtil.log(tag, "pay success");
	}
}
