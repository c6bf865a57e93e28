/*
 * Singleton list of viewed item ids, newest first, stored as one comma-joined string in the
 * item_history preferences. add moves an id to the front, removes its older copy and keeps at most
 * MAX entries.
 */
package com.norbedex.qz1yuan.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norbedex.qz1yuan.QzApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 浏览过的商品id，最新的在前
 */
public class ItemHistory {

	/**
	 * The history holds at most this many ids. Older ones are dropped from the end.
	 */
	private static final int MAX = 100;
	private static ItemHistory instance;
	/**
	 * The application instance at creation time, compared in getInstance.
	 */
	private final QzApplication app = QzApplication.getInstance();
	private final SharedPreferences prefs;

	private ItemHistory() {
		prefs = app.getSharedPreferences("item_history", Context.MODE_PRIVATE);
	}

	public static synchronized ItemHistory getInstance() {
		// 应用重建后（如新进程）重新绑定到新的应用实例
		if (instance == null || instance.app != QzApplication.getInstance()) {
			// A new instance is made when there is none or the application instance has changed,
			// so the preferences come from the current application.
			instance = new ItemHistory();
		}
		return instance;
	}

	public List<String> getItems() {
		String value = prefs.getString("items", "");
		// An empty string gives an empty list. The ArrayList wrap makes the result changeable,
		// because Arrays.asList has a fixed size.
		return value.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(value.split(",")));
	}

	public void add(String itemId) {
		List<String> items = getItems();
		// Removing the id first keeps it unique. For example, adding b to [a,b,c] gives [b,a,c].
		items.remove(itemId);
		items.add(0, itemId);
		while (items.size() > MAX) {
			items.remove(items.size() - 1);
		}
		// apply saves in the background. Later reads in this process already see the new value.
		prefs.edit().putString("items", TextUtils.join(",", items)).apply();
	}
}
