package com.norbedex.qz1yuan.activity;

import android.app.Activity;

/**
 * 直播页打开商品详情的交易回调：记录日志
 */
public class LiveTradeCallback extends TradeCallback {

    public LiveTradeCallback(Activity activity) {
        super(activity);
    }
}
