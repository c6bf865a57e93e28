/*
 * Parses the version-check reply. Only when flag is true does it store the new version, upgrade
 * URL and notes on FragmentPerson and append a notice to versionText.
 */
package com.norbedex.qz1yuan.fragment;

import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.net.task.RequestError;
import com.norbedex.qz1yuan.net.task.RequestListener;
import com.norbedex.qz1yuan.net.task.RequestUtil;
import com.norbedex.qz1yuan.util.LogUtil;

/**
 * 新版本检查的应答：有新版本时记下版本号、下载地址与更新说明（打开设置页时带上），并显示在当前版本号旁
 */
public class VersionCheckListener implements RequestListener {

	private final FragmentPerson fragment;

	public VersionCheckListener(FragmentPerson fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(String value) {
		MapBean bean = RequestUtil.parse(value);
		// Unparsable replies and a false flag are ignored without any message, which leaves
		// earlier fields unchanged.
		if (bean == null || !bean.getBoolean("flag")) {
			return;
		}
		fragment.newVersion = bean.getString("cur_ver");
		fragment.newVersionUrl = bean.getString("android_upgrade_url");
		fragment.newVersionText = bean.getString("android_upgrade_content");
		fragment.versionText.append(String.format(" 有新版本v%s", fragment.newVersion));
	}

	@Override
	public void onError(RequestError error) {
		// A failure is only logged, and the screen shows nothing.
		LogUtil.log("FragmentPerson", "check new version failed: " + error);
	}
}
