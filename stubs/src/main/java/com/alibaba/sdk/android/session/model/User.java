/*
 * Stand-in for the Alibaba Baichuan SDK (not served by any registry): a plain sign-in and trade
 * stand-in that makes no real purchase. Only the members the app calls.
 */
package com.alibaba.sdk.android.session.model;

public class User {
    public String nick;
    public String avatarUrl;
}
