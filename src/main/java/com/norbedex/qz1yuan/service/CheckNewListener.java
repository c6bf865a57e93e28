/*
 * Handles the answer of a check for newer list content. It clears the service's checking flag,
 * stores each list's latest time from the answer, and compares it with the time that list was last
 * loaded. Each newer list adds a flag to one intent. The intent is broadcast only when at least
 * one flag was set.
 */
package com.norbedex.qz1yuan.service;

import android.content.Intent;

import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.net.task.RequestError;
import com.norbedex.qz1yuan.net.task.RequestListener;
import com.norbedex.qz1yuan.net.task.RequestUtil;
import com.norbedex.qz1yuan.util.LogUtil;

/**
 * 保存各列表的最新更新时间，比已加载的新的列表广播显示红点
 */
public class CheckNewListener implements RequestListener {

	static final String ACTION = "com.norbedex.qz1yuan.intent.action.show.new.point";
	static final String POINT = "com.norbedex.qz1yuan.intent.action.show.%s.point";

	private final OpService service;

	public CheckNewListener(OpService service) {
		this.service = service;
	}

	@Override
	public void onComplete(String value) {
		// Cleared before parsing, so it is reset even when the answer is rejected below.
		service.isChecking = false;
		MapBean answer = RequestUtil.parse(value);
		if (answer == null || answer.getStatus() != 1) {
			return;
		}
		UpdateTimeStore store = UpdateTimeStore.getInstance();
		store.setLastCheckTime(System.currentTimeMillis());
		store.setTodayLatestTime(answer.getLong("today"));
		store.setManLatestTime(answer.getLong("man"));
		store.setBuy9LatestTime(answer.getLong("buy9"));
		store.setBuy19LatestTime(answer.getLong("buy19"));
		store.setBuy29LatestTime(answer.getLong("buy29"));
		store.setHotLatestTime(answer.getLong("hot"));
		store.setNewUpdateTime(answer.getLong("new"));
		Intent intent = new Intent(ACTION);
		putPoint(intent, "today", store.getTodayLatestTime(), store.getTodayLoadedTime());
		putPoint(intent, "man", store.getManLatestTime(), store.getManLoadedTime());
		putPoint(intent, "buy9", store.getBuy9LatestTime(), store.getBuy9LoadedTime());
		putPoint(intent, "buy19", store.getBuy19LatestTime(), store.getBuy19LoadedTime());
		putPoint(intent, "buy29", store.getBuy29LatestTime(), store.getBuy29LoadedTime());
		putPoint(intent, "hot", store.getHotLatestTime(), store.getHotLoadedTime());
		putPoint(intent, "list.new", store.getNewUpdateTime(), store.getLoadedUpdateTime());
		// The coupon time is compared straight from the answer and is not stored.
		putPoint(intent, "coupon", answer.getLong("coupon"), store.getLastCouponTime());
		if (intent.getExtras() != null) {
			service.sendBroadcast(intent);
		}
	}

	private static void putPoint(Intent intent, String name, long latest, long loaded) {
		// A latest time of -1 never sets a flag. For "today", latest 200 against loaded 150 adds
		// the extra com.norbedex.qz1yuan.intent.action.show.today.point with value 1. Equal times
		// add nothing.
		if (latest != -1 && latest > loaded) {
			intent.putExtra(String.format(POINT, name), 1);
		}
	}

	@Override
	public void onError(RequestError error) {
		service.isChecking = false;
		LogUtil.log("CheckNewListener", "check failed: " + error);
	}
}
