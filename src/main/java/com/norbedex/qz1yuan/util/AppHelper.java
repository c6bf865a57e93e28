/*
 * Gathers small helpers behind one lazily created instance, each working only from the context it
 * is given. They cover login state from the Alibaba SDK session, display measures, connectivity,
 * short messages and opening the store page. A static method encodes bitmaps as PNG bytes.
 */
package com.norbedex.qz1yuan.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.session.model.Session;

import java.io.ByteArrayOutputStream;

/**
 * 常用的界面与系统帮助方法
 */
public class AppHelper {

	private static AppHelper instance;

	public static synchronized AppHelper getInstance() {
		if (instance == null) {
			instance = new AppHelper();
		}
		return instance;
	}

	/** 淘宝会话已登录 */
	public boolean isAuthorized(Context context) {
		Session session = AlibabaSDK.getService(LoginService.class).getSession();
		// A missing session counts as not logged in.
		return session != null && session.isLogin();
	}

	public void showMessage(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public void showSignDialog(String title, Context context) {
		new AlertDialog.Builder(context).setTitle(title).setPositiveButton(android.R.string.ok, null).show();
	}

	public int dip2px(Context context, float dp) {
		// Adds 0.5 before truncating so the result rounds: 3dp at density 1.5 is 4.5, plus 0.5
		// gives 5.0, so 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void rateApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		// Lets the activity start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showMessage("没有找到应用市场", context);
		}
	}

	public static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Quality 100 has no effect on lossless PNG. Recycling happens after compressing, so with
		// needRecycle true the caller must not use the bitmap afterwards.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
