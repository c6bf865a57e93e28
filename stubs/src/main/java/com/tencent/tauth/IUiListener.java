/*
 * Stand-in for Tencent QQ's open SDK (not served by any registry): a share and login stand-in.
 * Sharing opens QQ's share address for a result; the result that comes back to the activity is
 * handed to the listener by onActivityResultData. Only the members the app calls.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
