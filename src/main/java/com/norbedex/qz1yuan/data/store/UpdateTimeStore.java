/*
 * Persists per-list timestamps and a few UI settings in the private "update_time" preferences
 * file, behind a singleton that is rebuilt when the application object changes. Each list (today,
 * man, buy9, buy19, buy29, hot, new) has a latest time and a loaded time, stored under keys ending
 * in _latest and _loaded. Long values read through get default to -1 when never written, while the
 * launch count and last check time default to 0 instead. Every write uses apply(), so setters
 * return before the disk write finishes.
 */
package com.norbedex.qz1yuan.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.norbedex.qz1yuan.QzApplication;

/**
 * 各列表最新/已加载的更新时间、启动次数、对话框与开关状态，保存在SharedPreferences中
 */
public class UpdateTimeStore {

	private static UpdateTimeStore instance;
	private final QzApplication app = QzApplication.getInstance();
	private final SharedPreferences prefs;

	private UpdateTimeStore() {
		prefs = app.getSharedPreferences("update_time", Context.MODE_PRIVATE);
	}

	public static synchronized UpdateTimeStore getInstance() {
		// 应用重建后（如新进程）重新绑定到新的应用实例
		if (instance == null || instance.app != QzApplication.getInstance()) {
			instance = new UpdateTimeStore();
		}
		return instance;
	}

	/**
	 * Returns -1 for a key that was never written, so -1 means no time has been recorded yet for
	 * that list.
	 */
	private long get(String key) {
		return prefs.getLong(key, -1);
	}

	private void set(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	public long getTodayLatestTime() { return get("today_latest"); }
	public void setTodayLatestTime(long t) { set("today_latest", t); }
	public long getTodayLoadedTime() { return get("today_loaded"); }
	public void setTodayLoadedTime(long t) { set("today_loaded", t); }

	public long getManLatestTime() { return get("man_latest"); }
	public void setManLatestTime(long t) { set("man_latest", t); }
	public long getManLoadedTime() { return get("man_loaded"); }
	public void setManLoadedTime(long t) { set("man_loaded", t); }

	public long getBuy9LatestTime() { return get("buy9_latest"); }
	public void setBuy9LatestTime(long t) { set("buy9_latest", t); }
	public long getBuy9LoadedTime() { return get("buy9_loaded"); }
	public void setBuy9LoadedTime(long t) { set("buy9_loaded", t); }

	public long getBuy19LatestTime() { return get("buy19_latest"); }
	public void setBuy19LatestTime(long t) { set("buy19_latest", t); }
	public long getBuy19LoadedTime() { return get("buy19_loaded"); }
	public void setBuy19LoadedTime(long t) { set("buy19_loaded", t); }

	public long getBuy29LatestTime() { return get("buy29_latest"); }
	public void setBuy29LatestTime(long t) { set("buy29_latest", t); }
	public long getBuy29LoadedTime() { return get("buy29_loaded"); }
	public void setBuy29LoadedTime(long t) { set("buy29_loaded", t); }

	public long getHotLatestTime() { return get("hot_latest"); }
	public void setHotLatestTime(long t) { set("hot_latest", t); }
	public long getHotLoadedTime() { return get("hot_loaded"); }
	public void setHotLoadedTime(long t) { set("hot_loaded", t); }

	/** 今日上新 */
	public long getNewUpdateTime() { return get("new_latest"); }
	public void setNewUpdateTime(long t) { set("new_latest", t); }
	public long getLoadedUpdateTime() { return get("new_loaded"); }
	public void setLoadedUpdateTime(long t) { set("new_loaded", t); }

	public long getLastCouponTime() { return get("coupon_last"); }
	public void setLastCouponTime(long t) { set("coupon_last", t); }
	public long getLastBrandTime() { return get("brand_last"); }
	public void setLastBrandTime(long t) { set("brand_last", t); }

	/**
	 * Defaults to 0 rather than -1, unlike the list times, so an unset check time reads as the
	 * epoch; it is still written through set.
	 */
	public long getLastCheckTime() { return prefs.getLong("last_check", 0); }
	public void setLastCheckTime(long t) { set("last_check", t); }

	public long getLaunchCount() { return prefs.getLong("launch_count", 0); }
	/**
	 * Reads the current count, which is 0 if unset, and stores it plus one, so the first launch
	 * stores 1.
	 */
	public void increaseLaunchCount() { set("launch_count", getLaunchCount() + 1); }
	/**
	 * Stores the current wall-clock time in milliseconds under last_exit.
	 */
	public void recordExit() { set("last_exit", System.currentTimeMillis()); }

	/**
	 * Dialog states are ints that default to 0 when unset, and they are stored apart from the
	 * long-valued keys.
	 */
	public int getPromoDialogState() { return prefs.getInt("promo_dialog", 0); }
	public void setPromoDialogState(int state) { prefs.edit().putInt("promo_dialog", state).apply(); }
	public int getExitDialogState() { return prefs.getInt("exit_dialog", 0); }
	public void setExitDialogState(int state) { prefs.edit().putInt("exit_dialog", state).apply(); }

	/** 回到顶部按钮的模式，1或2 */
	public int getMode() { return prefs.getInt("mode", 1); }
	public void setMode(int mode) { prefs.edit().putInt("mode", mode).apply(); }

	/** 设置页“省流量”开关，0关1开 */
	public int getSwitchState() { return prefs.getInt("switch_state", 0); }
	public void setSwitchState(int state) { prefs.edit().putInt("switch_state", state).apply(); }

	/**
	 * Both strings fall back to built-in defaults when their keys have never been written.
	 */
	public String getCategoryTitle() { return prefs.getString("category_title", "精选分类"); }
	public String getBrandUrl() { return prefs.getString("brand_url", "http://shop.example/yyttq/brand/index"); }
}
