package com.norbedex.qz1yuan.data.store;

import android.content.SharedPreferences;

import com.norbedex.qz1yuan.QzApplication;

/**
 * 应用会话状态
 */
public class SessionStore {

	private static SessionStore instance;
	private final SharedPreferences prefs;

	private SessionStore() {
		prefs = QzApplication.getInstance().getSharedPreferences("session", 0);
	}

	public static synchronized SessionStore getInstance() {
		if (instance == null) {
			instance = new SessionStore();
		}
		return instance;
	}

	public boolean isAppExited() {
		return prefs.getBoolean("app_exited", false);
	}

	public void setAppExited(boolean exited) {
		prefs.edit().putBoolean("app_exited", exited).apply();
	}
}
