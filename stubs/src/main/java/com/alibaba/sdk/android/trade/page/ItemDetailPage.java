/*
 * Stand-in for the Alibaba Baichuan SDK (not served by any registry): a plain sign-in and trade
 * stand-in that makes no real purchase. Only the members the app calls.
 */
package com.alibaba.sdk.android.trade.page;

import java.util.Map;

public class ItemDetailPage implements Page {
    private final String itemId;

    /**
     * params is ignored, unlike the SDK's page.
     */
    public ItemDetailPage(String itemId, Map<String, String> params) {
        this.itemId = itemId;
    }

    public String getUrl() {
        return "https://h5.m.taobao.com/awp/core/detail.htm?id=" + itemId;
    }
}
