/*
 * Stand-in for Tencent QQ's open SDK (not served by any registry): a share and login stand-in.
 * Sharing opens QQ's share address for a result; the result that comes back to the activity is
 * handed to the listener by onActivityResultData. Only the members the app calls.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
