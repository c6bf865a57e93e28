/*
 * Stand-in for BeeFramework's request callback (not served by any registry): an android-query
 * AjaxCallback answering with a JSONObject; the app's callbacks override callback(url, json, status).
 */
package com.BeeFramework.model;

import com.androidquery.callback.AjaxCallback;

import org.json.JSONObject;

public class BeeCallback extends AjaxCallback<JSONObject> {
}
