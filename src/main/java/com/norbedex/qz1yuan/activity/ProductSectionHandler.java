/*
 * Reuses ProductListHandler's toast-on-message behaviour for the product section page.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 商品分区页的主线程消息：显示消息带来的文字（msg.obj）
 */
public class ProductSectionHandler extends ProductListHandler {

	public ProductSectionHandler(ProductSectionActivity activity) {
		super(activity);
	}
}
