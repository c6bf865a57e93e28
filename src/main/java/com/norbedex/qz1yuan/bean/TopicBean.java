/*
 * Product values a topic row needs: item id, title, picture, price and original price.
 */
package com.norbedex.qz1yuan.bean;

/**
 * 专题中展示的商品
 */
public interface TopicBean {
	String getItemId();

	String getTitle();

	String getPic();

	String getPrice();

	String getOriginPrice();
}
