package com.norbedex.qz1yuan.activity;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.norbedex.qz1yuan.util.LogUtil;

/**
 * 直播页打开商品详情的交易回调
 */
public class TradeCallback2 implements TradeProcessCallback {

    private final Activity activity;

    public TradeCallback2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String msg) {
        LogUtil.d(activity.getClass().getSimpleName(), "code:" + code + " msg:" + msg);
    }

    @Override
    public void onPaySuccess(TradeResult tradeResult) {
    }
}
