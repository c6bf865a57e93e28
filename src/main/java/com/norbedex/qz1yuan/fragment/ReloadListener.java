/*
 * Forwards the ContentLayout reload event to FragmentNewList.loadData with both flags set to true.
 */
package com.norbedex.qz1yuan.fragment;

import com.norbedex.qz1yuan.view.ContentLayout;

/**
 * 今日上新列表出错页的“重新加载”：重新请求第一页
 */
public class ReloadListener implements ContentLayout.OnReloadListener {

	private final FragmentNewList fragment;

	public ReloadListener(FragmentNewList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReload() {
		fragment.loadData(true, true);
	}
}
