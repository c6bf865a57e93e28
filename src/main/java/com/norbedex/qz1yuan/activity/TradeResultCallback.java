package com.norbedex.qz1yuan.activity;

import android.widget.Toast;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.norbedex.qz1yuan.util.LogUtil;

/**
 * 商品详情页交易结果
 */
public class TradeResultCallback implements TradeProcessCallback {

	private final MainActivity activity;

	public TradeResultCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int code, String msg) {
		LogUtil.log("MainActivity", "trade failed, code:" + code + " msg:" + msg);
	}

	@Override
	public void onPaySuccess(TradeResult tradeResult) {
		Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
	}
}
