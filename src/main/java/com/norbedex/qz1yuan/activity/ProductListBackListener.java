/*
 * Closes the category product list with BackClickListener's finish-and-slide behaviour.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 分类商品列表的返回按钮：关闭页面
 */
public class ProductListBackListener extends BackClickListener {

	public ProductListBackListener(ProductListActivity activity) {
		super(activity);
	}
}
