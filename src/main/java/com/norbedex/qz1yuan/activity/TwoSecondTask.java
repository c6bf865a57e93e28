/*
 * Runnable that calls MainActivity.onAnimationEnd to leave the splash state; the caller decides
 * when it is posted.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 启动两秒后结束启动画面，显示主界面
 */
public class TwoSecondTask implements Runnable {

	private final MainActivity activity;

	public TwoSecondTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onAnimationEnd();
	}
}
