/*
 * Callback that opens a product's detail from its item id.
 */
package com.norbedex.qz1yuan.callback;

/**
 * 打开商品详情的回调，由承载列表的Activity实现
 */
public interface LiveCallback {
	void openItemDetail(String itemId);
}
