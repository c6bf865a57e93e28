/*
 * Retries the category load. It hides the clicked button and requests fragment.link again with no
 * parameters, feeding the result to a fresh CategoryCallback.
 */
package com.norbedex.qz1yuan.fragment;

import android.view.View;

import com.norbedex.qz1yuan.data.ProductApi;

/**
 * 分类加载失败后点击重新加载：隐藏按钮，重新请求分类树
 */
public class CategoryClickListener implements View.OnClickListener {

	private final FragmentCategory fragment;

	public CategoryClickListener(FragmentCategory fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
		ProductApi.request(fragment.link, null, new CategoryCallback(fragment));
	}
}
