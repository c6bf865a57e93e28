/*
 * Runnable that sets MainActivity.started to true when run; the caller decides when it is posted.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 启动六秒后标记应用已启动完成
 */
public class SixSecondTask implements Runnable {

	private final MainActivity activity;

	public SixSecondTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.started = true;
	}
}
