/*
 * Click handler that opens a web page in TBWebViewActivity with a given title and address. If it
 * has a mark key, it first saves today's date under that key in the list_update_time preferences.
 * The cart and app-store listeners are subclasses that pass no key.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 打开一个淘宝网页（TBWebViewActivity）；有新标记的页面记下今天已看过（list_update_time中的日期yyyyMMdd）
 */
public class TaobaoPageClickListener implements View.OnClickListener {

	private final Activity activity;
	private final String title;
	private final String url;
	/**
	 * Preference key for the viewed date. Null skips the date write entirely.
	 */
	private final String markKey;

	public TaobaoPageClickListener(Activity activity, String title, String url, String markKey) {
		this.activity = activity;
		this.title = title;
		this.url = url;
		this.markKey = markKey;
	}

	@Override
	public void onClick(View v) {
		if (markKey != null) {
			// The yyyyMMdd text is parsed into a long, so a later day always gives a larger number
			// when stored dates are compared.
			long today = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date()));
			// commit writes synchronously, so the date is already saved before the next screen
			// starts.
			activity.getSharedPreferences("list_update_time", Context.MODE_PRIVATE).edit().putLong(markKey, today).commit();
		}
		Intent intent = new Intent(activity, TBWebViewActivity.class);
		// The title and address go out as the extras webtitle and weburl.
		intent.putExtra("webtitle", title);
		intent.putExtra("weburl", url);
		activity.startActivity(intent);
	}
}
