/*
 * Keeps one session flag, whether the app has exited, in the private "session" preferences file,
 * through a lazily created singleton.
 */
package com.norbedex.qz1yuan.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.norbedex.qz1yuan.QzApplication;

/**
 * 应用会话状态
 */
public class SessionStore {

	private static SessionStore instance;
	private final QzApplication app = QzApplication.getInstance();
	private final SharedPreferences prefs;

	private SessionStore() {
		prefs = app.getSharedPreferences("session", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that concurrent first calls end up sharing one instance.
	 */
	public static synchronized SessionStore getInstance() {
		// 应用重建后（如新进程）重新绑定到新的应用实例
		if (instance == null || instance.app != QzApplication.getInstance()) {
			instance = new SessionStore();
		}
		return instance;
	}

	public boolean isAppExited() {
		return prefs.getBoolean("app_exited", false);
	}

	public void setAppExited(boolean exited) {
		// apply() writes to disk asynchronously, but a read right after it already sees the new
		// value in memory.
		prefs.edit().putBoolean("app_exited", exited).apply();
	}
}
