/*
 * A Handler bound to the main looper that keeps a reference to MainActivity; it adds no message
 * handling of its own.
 */
package com.norbedex.qz1yuan.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * 主界面的定时任务所用的主线程Handler
 */
public class MainHandler extends Handler {

	final MainActivity activity;

	public MainHandler(MainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
