/*
 * A Handler on the main looper, so a cache-clear result sent from a background thread can safely
 * touch views. On CACHE_CLEARED it resets the activity's pending flag, shows the new cache size
 * and a toast.
 */
package com.norbedex.qz1yuan.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.norbedex.qz1yuan.R;

/**
 * 个人中心的主线程消息：缓存清除完成后显示新的缓存大小
 */
public class AccountHandler extends Handler {

	public static final int CACHE_CLEARED = 1;

	private final AccountActivity activity;

	public AccountHandler(AccountActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == CACHE_CLEARED) {
			// Reset first, so a later tap on the clear-cache row is accepted again.
			activity.pending = false;
			activity.cacheSizeText.setText(String.format(activity.getResources().getString(R.string.str_clear_cache),
					activity.cacheManager.getCacheSize()));
			Toast.makeText(activity, "缓存已清除", Toast.LENGTH_SHORT).show();
		}
	}
}
