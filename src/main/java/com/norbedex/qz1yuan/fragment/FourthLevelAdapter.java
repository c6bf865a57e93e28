/*
 * Last grid level: childrenOf always returns an empty list, so every click opens products, and
 * nextAdapter is null, so show clears nothing below.
 */
package com.norbedex.qz1yuan.fragment;

import com.norbedex.qz1yuan.bean.CategoryItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格中的四级分类：都是末级分类，点击打开该分类的商品
 */
public class FourthLevelAdapter extends SecondLevelAdapter {

	public FourthLevelAdapter(FragmentCategory fragment) {
		super(fragment);
	}

	@Override
	protected List<CategoryItemBean> childrenOf(int position) {
		return new ArrayList<CategoryItemBean>();
	}

	@Override
	protected SecondLevelAdapter nextAdapter() {
		return null;
	}
}
