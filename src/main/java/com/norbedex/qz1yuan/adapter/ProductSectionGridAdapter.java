/*
 * Section list with two product cards per line, built by passing 2 columns to the parent.
 */
package com.norbedex.qz1yuan.adapter;

import android.content.Context;

import org.json.JSONArray;

/**
 * 按分区显示商品：分区标题下每行两件商品（大图）
 */
public class ProductSectionGridAdapter extends ProductSectionListAdapter {

	public ProductSectionGridAdapter(Context context, JSONArray sections) {
		super(context, sections, 2);
	}
}
