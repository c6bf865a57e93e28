/*
 * Empties the app's cache folders on whatever thread runs it, then clears the service's clearing
 * flag.
 */
package com.norbedex.qz1yuan.service;

import com.norbedex.qz1yuan.util.CacheManager;

/**
 * 在工作线程清除应用缓存，完成后结束清除状态
 */
public class ClearCacheTask implements Runnable {

	private final OpService service;

	public ClearCacheTask(OpService service) {
		this.service = service;
	}

	@Override
	public void run() {
		new CacheManager(service.getApplicationContext()).clearCache();
		service.isClearingCache = false;
	}
}
