/*
 * Stand-in for the Alibaba Baichuan SDK (not served by any registry): a plain sign-in and trade
 * stand-in that makes no real purchase. Only the members the app calls.
 */
package com.alibaba.sdk.android.login;

public interface LogoutCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
