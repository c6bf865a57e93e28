/*
 * Clears the cache on a background thread and reports completion to AccountHandler, which updates
 * views on the main thread.
 */
package com.norbedex.qz1yuan.activity;

import android.view.View;

/**
 * 个人中心的“清除缓存”：在后台清除，完成后由AccountHandler刷新显示
 */
public class ClearCacheClickListener implements View.OnClickListener {

	private final AccountActivity activity;

	public ClearCacheClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ignores taps while a clear is running. The flag is set here on the main thread before
		// the thread starts, and AccountHandler clears it.
		if (activity.pending) {
			return;
		}
		activity.pending = true;
		new Thread() {
			@Override
			public void run() {
				activity.cacheManager.clearCache();
				activity.handler.sendEmptyMessage(AccountHandler.CACHE_CLEARED);
			}
		}.start();
	}
}
