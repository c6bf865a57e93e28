/*
 * Passes the parsed bean, or null on an error or unparsable reply, to
 * FragmentCouponList.handleResult after the base class has switched the given ContentLayout.
 */
package com.norbedex.qz1yuan.fragment;

import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.data.base.ResponseCallback;
import com.norbedex.qz1yuan.view.ContentLayout;

/**
 * 优惠券列表的应答交给FragmentCouponList处理
 */
public class CouponResponseCallback extends ResponseCallback {

	private final FragmentCouponList fragment;

	public CouponResponseCallback(FragmentCouponList fragment, ContentLayout contentLayout) {
		super(contentLayout);
		this.fragment = fragment;
	}

	@Override
	protected void onSuccess(MapBean mapBean) {
		fragment.handleResult(mapBean);
	}
}
