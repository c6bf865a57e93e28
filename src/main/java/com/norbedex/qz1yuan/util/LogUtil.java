package com.norbedex.qz1yuan.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

	public static boolean enabled = true;

	public static void log(String tag, String msg) {
		if (enabled) {
			// String.valueOf passes a null message on as the text "null".
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
