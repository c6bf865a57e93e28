/*
 * Reads children straight from each item's JSON rather than from the prebuilt tree, and sends them
 * to the fourth-level grid. Leaf items open products through the base click handling.
 */
package com.norbedex.qz1yuan.fragment;

import com.norbedex.qz1yuan.bean.CategoryItemBean;

import java.util.List;

/**
 * 网格中的三级分类：点击有下一级的分类时显示四级分类，点击末级分类时打开该分类的商品
 */
public class ThirdLevelAdapter extends SecondLevelAdapter {

	public ThirdLevelAdapter(FragmentCategory fragment) {
		super(fragment);
	}

	@Override
	protected List<CategoryItemBean> childrenOf(int position) {
		return CategoryCallback.children(items.get(position));
	}

	@Override
	protected SecondLevelAdapter nextAdapter() {
		return fragment.fourthAdapter;
	}
}
