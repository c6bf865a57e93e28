/*
 * Forwards the ContentLayout reload event to FragmentCouponList.loadData with both flags set to
 * true.
 */
package com.norbedex.qz1yuan.fragment;

import com.norbedex.qz1yuan.view.ContentLayout;

/**
 * 优惠券列表出错页的“重新加载”：重新请求第一页
 */
public class CouponReloadListener implements ContentLayout.OnReloadListener {

	private final FragmentCouponList fragment;

	public CouponReloadListener(FragmentCouponList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReload() {
		fragment.loadData(true, true);
	}
}
