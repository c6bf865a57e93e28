/*
 * Stand-in for the Alibaba Baichuan SDK (not served by any registry): a plain sign-in and trade
 * stand-in that makes no real purchase. Only the members the app calls.
 */
package com.alibaba.sdk.android.trade.page;

public class MyOrdersPage implements Page {
    private final int type;

    /**
     * allOrders is ignored, unlike in the SDK.
     */
    public MyOrdersPage(int type, boolean allOrders) {
        this.type = type;
    }

    public String getUrl() {
        return "https://h5.m.taobao.com/mlapp/olist.html?tabCode=" + type;
    }
}
