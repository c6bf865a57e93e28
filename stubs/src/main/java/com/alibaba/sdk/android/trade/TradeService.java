/*
 * Stand-in for the Alibaba Baichuan SDK (not served by any registry): a plain sign-in and trade
 * stand-in that makes no real purchase. Only the members the app calls.
 */
package com.alibaba.sdk.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.Page;

import java.util.Map;

public class TradeService {
    /** Opens the page's Taobao H5 address with ACTION_VIEW; nothing is bought, so no callback fires. */
    public void show(Page page, TaokeParams taokeParams, Activity activity, Map<String, String> extra,
                     TradeProcessCallback callback) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl())));
    }
}
