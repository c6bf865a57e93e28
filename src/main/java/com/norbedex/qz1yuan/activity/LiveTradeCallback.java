package com.norbedex.qz1yuan.activity;

import android.app.Activity;

/**
 * 直播页打开商品详情的交易回调：记录日志
 */
public class TradeCallback2 extends TradeCallback {

    public TradeCallback2(Activity activity) {
        super(activity);
    }
}
