/*
 * Hands FragmentNewList the parsed bean, or null on failure, after the base class has already
 * switched the given ContentLayout.
 */
package com.norbedex.qz1yuan.fragment;

import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.data.base.ResponseCallback;
import com.norbedex.qz1yuan.view.ContentLayout;

/**
 * 今日上新列表的应答交给FragmentNewList处理
 */
public class ContentLoader extends ResponseCallback {

	private final FragmentNewList fragment;

	public ContentLoader(FragmentNewList fragment, ContentLayout contentLayout) {
		super(contentLayout);
		this.fragment = fragment;
	}

	@Override
	protected void onSuccess(MapBean mapBean) {
		fragment.handleResponse(mapBean);
	}
}
