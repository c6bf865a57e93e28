/*
 * Handler bound to the main looper for a WebViewActivity. It holds the activity only weakly and
 * passes messages on to normal handling only while the activity and its webView both exist.
 */
package com.norbedex.qz1yuan.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 网页界面的主线程消息处理：界面销毁后不再处理消息
 */
public class UiHandler extends Handler {
	/**
	 * A weak reference, so messages still waiting in the queue do not keep a closed activity in
	 * memory.
	 */
	private final WeakReference<WebViewActivity> activityRef;

	public UiHandler(WebViewActivity activity) {
		// The main looper is used even when the handler is built on another thread, so messages
		// are handled on the UI thread.
		super(Looper.getMainLooper());
		activityRef = new WeakReference<WebViewActivity>(activity);
	}

	@Override
	public void dispatchMessage(Message msg) {
		WebViewActivity activity = activityRef.get();
		// If the activity has been collected or its webView is null, the message is dropped
		// silently and no callback runs.
		if (activity != null && activity.webView != null) {
			super.dispatchMessage(msg);
		}
	}
}
