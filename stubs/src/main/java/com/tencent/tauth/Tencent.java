/*
 * Stand-in for Tencent QQ's open SDK (not served by any registry): a share and login stand-in.
 * Sharing opens QQ's share address for a result; the result that comes back to the activity is
 * handed to the listener by onActivityResultData. Only the members the app calls.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class Tencent {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    private static IUiListener pending;
    private final String appId;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return openId != null;
    }

    public String getOpenId() {
        return openId;
    }

    /** Signs in as a local QQ user at once (no real account is reachable here). */
    public int login(Activity activity, String scope, IUiListener listener) {
        openId = "local_" + appId;
        listener.onComplete("{\"openid\":\"" + openId + "\"}");
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "mqqapi://share/to_fri", params, REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "mqqapi://share/to_qzone", params, REQUEST_QZONE_SHARE, listener);
    }

    private static void share(Activity activity, String address, Bundle params, int requestCode, IUiListener listener) {
        pending = listener;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        intent.putExtras(params);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Hands a share result to the listener: OK completes (with an empty answer when QQ sent none), CANCELED cancels. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        IUiListener target = listener != null ? listener : pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK) {
            Bundle answer = data == null ? null : data.getExtras();
            target.onComplete(answer == null ? new Bundle() : answer);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            target.onCancel();
        } else {
            target.onError(new UiError(resultCode, "share failed", null));
        }
        return true;
    }
}
