/*
 * Stand-in for the Alibaba Baichuan SDK (not served by any registry): a plain sign-in and trade
 * stand-in that makes no real purchase. Only the members the app calls.
 */
package com.alibaba.sdk.android.login;

import android.app.Activity;

import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.session.model.User;

/** Keeps the session in memory from login until logout. */
public class LoginService {
    private Session session = new Session(null);

    public Session getSession() {
        return session;
    }

    /** Signs in as a local Taobao user at once (no real account is reachable here). */
    public void showLogin(Activity activity, LoginCallback callback) {
        User user = new User();
        user.nick = "taobao_user";
        user.avatarUrl = "";
        session = new Session(user);
        if (callback != null) callback.onSuccess(session);
    }

    public void logout(Activity activity, LogoutCallback callback) {
        session = new Session(null);
        if (callback != null) callback.onSuccess();
    }
}
