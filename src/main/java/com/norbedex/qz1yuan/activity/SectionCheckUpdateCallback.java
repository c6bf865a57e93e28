/*
 * Handles the update check made when the product section page starts, reusing
 * AccountUpdateCallback's helpers to show the update dialog for a newer version.
 */
package com.norbedex.qz1yuan.activity;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * 商品分区页启动时检查更新的应答：有新版本时弹出更新对话框
 */
public class SectionCheckUpdateCallback extends com.BeeFramework.model.BeeCallback {

	private final ProductSectionActivity activity;

	public SectionCheckUpdateCallback(ProductSectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		// Unlike the account-screen check, a failed request is silent, and a finishing page gets
		// no dialog.
		if (json != null && !activity.isFinishing()) {
			activity.versionName = AccountUpdateCallback.versionName(activity);
			activity.updateDialog = AccountUpdateCallback.showIfNewer(activity, activity.versionName, json);
		}
	}
}
