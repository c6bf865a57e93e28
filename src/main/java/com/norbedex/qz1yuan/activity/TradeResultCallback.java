/*
 * Trade callback for trades started from MainActivity; it adds nothing to the base logging.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 主界面打开商品详情的交易结果：记录日志
 */
public class TradeResultCallback extends TradeCallback {

	public TradeResultCallback(MainActivity activity) {
		super(activity);
	}
}
