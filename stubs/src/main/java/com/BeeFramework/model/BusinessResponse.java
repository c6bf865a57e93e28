/*
 * Stand-in for BeeFramework's response listener (not served by any registry): told of each answer
 * a model receives (json is null when the request failed).
 */
package com.BeeFramework.model;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public interface BusinessResponse {
    void onMessageResponse(String url, JSONObject json, AjaxStatus status) throws JSONException;
}
