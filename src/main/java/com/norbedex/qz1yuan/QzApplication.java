/*
 * Keeps the running application object in a static field so other classes can reach it without a
 * Context, and sets up the shared image loader at startup.
 */
package com.norbedex.qz1yuan;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存应用实例供各存储类取用，并初始化图片加载器
 */
public class QzApplication extends BeeFrameworkApp {

	private static QzApplication instance;

	/**
	 * Returns null until onCreate has run.
	 */
	public static QzApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The guard makes a repeated onCreate leave the existing loader setup untouched.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}
}
