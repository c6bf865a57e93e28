/*
 * A Handler on the main looper that toasts the text of msg.obj for any message. Messages without
 * obj are ignored, and msg.what is never checked.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 页面的主线程消息：显示消息带来的文字（msg.obj）
 */
public class ProductListHandler extends Handler {

	private final Activity activity;

	public ProductListHandler(Activity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
