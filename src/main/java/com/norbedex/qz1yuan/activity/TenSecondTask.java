/*
 * Runnable that adds one to the stored launch count when run, unless the main activity is already
 * finishing.
 */
package com.norbedex.qz1yuan.activity;

import com.norbedex.qz1yuan.data.store.UpdateTimeStore;

/**
 * 使用满十秒记为一次启动，之后的启动按次数显示推广与退出对话框
 */
public class TenSecondTask implements Runnable {

	private final MainActivity activity;

	public TenSecondTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// If the activity is finishing, nothing is counted, so a session the user leaves before
		// this task runs adds nothing.
		if (!activity.isFinishing()) {
			UpdateTimeStore.getInstance().increaseLaunchCount();
		}
	}
}
