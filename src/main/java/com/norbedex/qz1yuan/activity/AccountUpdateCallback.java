/*
 * Handles the server's answer to an account-screen update check. It clears the checking flag,
 * reads the installed version name and hands both to showIfNewer, which compares versions and
 * opens the update dialog only for a newer server version. SectionCheckUpdateCallback reuses the
 * static helpers.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.norbedex.qz1yuan.R;

import org.json.JSONObject;

/**
 * 个人中心检查更新的应答：有新版本时弹出更新对话框，否则提示已是最新
 */
public class AccountUpdateCallback extends com.BeeFramework.model.BeeCallback {

	private final AccountActivity activity;

	public AccountUpdateCallback(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		// Cleared before any other step, so even a failed request lets the user check again.
		activity.checkingUpdate = false;
		// A null body means the request failed, so no version comparison is attempted.
		if (json == null) {
			Toast.makeText(activity, R.string.network_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.versionName = versionName(activity);
		activity.updateDialog = showIfNewer(activity, activity.versionName, json);
		if (activity.updateDialog == null) {
			Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Falls back to "0" when the package cannot be looked up, so any real server version compares
	 * as newer.
	 */
	static String versionName(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}

	/** 服务器的版本cur_ver比versionName新时弹出更新对话框并返回它，否则返回null */
	static Dialog showIfNewer(final Activity activity, String versionName, JSONObject json) {
		String latest = json.optString("cur_ver", "0");
		// A missing cur_ver defaults to "0", so the dialog does not appear for any installed
		// version of 0 or higher.
		if (compare(latest, versionName) <= 0) {
			return null;
		}
		// optString gives an empty string when the key is absent.
		final String apkUrl = json.optString("android_upgrade_url");
		return new AlertDialog.Builder(activity)
				.setTitle("发现新版本" + latest)
				.setMessage(json.optString("android_upgrade_content"))
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	/** 按数字逐段比较版本号，如1.10比1.9新 */
	static int compare(String a, String b) {
		// Each segment must be a plain integer, or Integer.parseInt throws NumberFormatException.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Missing segments count as 0, so "1.2" equals "1.2.0". For "1.10" against "1.9", the
			// first segments give 1-1=0 and the second give 10-9=1, so the result is positive.
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
}
