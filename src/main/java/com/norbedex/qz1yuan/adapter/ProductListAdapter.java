/*
 * Product list whose rows are either products or section titles. A String element becomes a
 * section row that stays pinned at the top of the list, and any other element is drawn as a
 * product by the parent class. With the three-argument constructor, it keeps the caller's list and
 * copies it again on every refresh.
 */
package com.norbedex.qz1yuan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.norbedex.qz1yuan.R;

import java.util.ArrayList;

/**
 * 首页各列表（女生、男生、9.9等）的商品行；数据中的字符串是分节标题，成为固定在列表顶部的分节行
 */
public class ProductListAdapter extends NewListAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * Product rows use type 0 and section rows use 1, which gives the two view types.
	 */
	private static final int TYPE_SECTION = 1;
	/** 加载器的商品列表，见(Context, products, mode)形式 */
	private ArrayList source;

	public ProductListAdapter(Context context, ArrayList data) {
		super(context, data);
	}

	/** 分类商品列表（ProductListActivity）的形式：显示加载器的商品列表，每次notifyDataSetChanged时重新取；mode目前只有list */
	public ProductListAdapter(Context context, ArrayList products, String mode) {
		this(context, products);
		// The caller's list is kept by reference, so items a loader adds to it show up on the next
		// refresh.
		source = products;
	}

	@Override
	public void notifyDataSetChanged() {
		// When source is set, this refill replaces whatever setData or appendData put into data,
		// so source is what the list shows.
		if (source != null) {
			data.clear();
			data.addAll(source);
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Section rows are recognized only by being a String.
		return data.get(position) instanceof String ? TYPE_SECTION : 0;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == TYPE_SECTION;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Non-section rows must be ProductBean, because the parent casts them.
		if (getItemViewType(position) != TYPE_SECTION) {
			return super.getView(position, convertView, parent);
		}
		// A recycled view here is always a TextView, because the ListView recycles views by type.
		TextView section = convertView != null ? (TextView) convertView : new TextView(context);
		// The white background covers the rows that scroll under the pinned section header.
		section.setBackgroundResource(R.color.white);
		section.setText((String) data.get(position));
		return section;
	}
}
