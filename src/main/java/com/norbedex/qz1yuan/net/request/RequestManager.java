/*
 * Runs each UrlRequest's execute on one of three pooled worker threads, then posts the outcome to
 * the main thread. There a set error takes precedence over the result. A request without a
 * listener is still run, but nothing is told. With three threads, requests can finish out of
 * order.
 */
package com.norbedex.qz1yuan.net.request;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列：在工作线程执行请求，在主线程回调结果
 */
public class RequestManager {

	private static RequestManager instance;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	public void addRequest(final UrlRequest request) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				request.execute();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (request.listener == null) {
							return;
						}
						if (request.error != null) {
							request.listener.onError(request.error);
						} else {
							request.listener.onComplete(request.result);
						}
					}
				});
			}
		});
	}
}
