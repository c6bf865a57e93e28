/*
 * A started service that reads two boolean extras from each start intent. CMD_CHECK_NEW queues a
 * URL request through RequestManager, and a CheckNewListener holding this service handles the
 * result. CMD_CLEAR_APP_CACHE runs ClearCacheTask on a new thread. The public flags isChecking and
 * isClearingCache are set here so that a repeated command is skipped while its work is marked as
 * running. Nothing in this class clears them.
 */
package com.norbedex.qz1yuan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norbedex.qz1yuan.net.request.RequestManager;
import com.norbedex.qz1yuan.net.request.UrlRequest;
import com.norbedex.qz1yuan.util.LogUtil;

public class OpService extends Service {

	String tag = "OpService";

	public boolean isChecking = false;
	public boolean isClearingCache = false;
	
	public OpService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Any bindService call ends in this exception, so the service is driven only through start
		// intents.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.log(tag, "service start...");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.log(tag, "service destroy...");

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.log(tag, "service start command...");

		// A null intent, as on a sticky restart, skips both commands.
		if (intent != null) {
			boolean check = intent.getBooleanExtra("CMD_CHECK_NEW", false);
			if (check) {// 检查更新状态
				LogUtil.log(tag, "检查更新状态");
				if (!isChecking) {
					this.isChecking = true;
					String url = "http://service.example/app/check/check_new/";
					UrlRequest request = new UrlRequest(url, null, new CheckNewListener(this));
					RequestManager.getInstance().addRequest(request);
				} else {
					LogUtil.log(tag, "正在检查中...");
				}
			}

			// The two extras are checked independently, so a single intent can request both a
			// check and a cache clear.
			boolean clearCache = intent.getBooleanExtra("CMD_CLEAR_APP_CACHE", false);
			if (clearCache) {// 清除app的缓存
				if (!isClearingCache) {
					LogUtil.log(tag, "clear app cache in service...");
					isClearingCache = true;
					Thread clearAppCacheThread = new Thread(new ClearCacheTask(this));
					clearAppCacheThread.start();
				}
			}
		}
		// The base Service return value decides how the system restarts the service.
		return super.onStartCommand(intent, flags, startId);
	}

}
