/*
 * Stand-in for the Alibaba Baichuan SDK (not served by any registry): a plain sign-in and trade
 * stand-in that makes no real purchase. Only the members the app calls.
 */
package com.alibaba.sdk.android;

import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.WebViewService;
import com.alibaba.sdk.android.trade.TradeService;

public class AlibabaSDK {

    private static final LoginService LOGIN = new LoginService();
    private static final TradeService TRADE = new TradeService();
    private static final WebViewService WEB_VIEW = new WebViewService();

    public static <T> T getService(Class<T> type) {
        if (type == LoginService.class) return type.cast(LOGIN);
        if (type == TradeService.class) return type.cast(TRADE);
        if (type == WebViewService.class) return type.cast(WEB_VIEW);
        return null;
    }
}
