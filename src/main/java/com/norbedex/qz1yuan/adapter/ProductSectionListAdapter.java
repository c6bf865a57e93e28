/*
 * Section list built from a JSON array of sections, each holding a title and an items array. The
 * constructor flattens them into rows: one title String per section, followed by arrays of up to
 * columns products. Title rows pin to the top. Product rows are LinearLayouts of equal-width cells
 * filled through ProductCardAdapter.bind.
 */
package com.norbedex.qz1yuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.alibaba.fastjson.JSON;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.bean.ProductBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 按分区显示商品：每个分区一行标题（滚动时固定在顶部），其下每行一件商品
 */
public class ProductSectionListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * These values are also the view types returned by getItemViewType.
	 */
	static final int TYPE_PRODUCT = 0;
	static final int TYPE_SECTION = 1;

	private final Context context;
	/**
	 * Products per line: 1 for the list form, 2 for the grid form.
	 */
	private final int columns;
	/** 分区标题（String）或一行的商品（ProductBean[]） */
	private final List<Object> rows = new ArrayList<Object>();

	public ProductSectionListAdapter(Context context, JSONArray sections) {
		this(context, sections, 1);
	}

	/**
	 * Package-private, so other columns values come only from this package, such as the grid
	 * subclass.
	 */
	ProductSectionListAdapter(Context context, JSONArray sections, int columns) {
		this.context = context;
		this.columns = columns;
		for (int i = 0; i < sections.length(); i++) {
			JSONObject section = sections.optJSONObject(i);
			// The title row always goes in first, even when the section has no items.
			rows.add(section.optString("title"));
			JSONArray items = section.optJSONArray("items");
			// Steps through items by columns. A missing items array gives only the title row.
			for (int j = 0; items != null && j < items.length(); j += columns) {
				// The last line can be shorter. For example, 5 items in 2 columns give lines of 2,
				// 2 and 1.
				ProductBean[] row = new ProductBean[Math.min(columns, items.length() - j)];
				for (int k = 0; k < row.length; k++) {
					// Each org.json object is turned into a fastjson object through its text form,
					// because ProductBean needs fastjson.
					row[k] = new ProductBean(JSON.parseObject(items.optJSONObject(j + k).toString()));
				}
				rows.add(row);
			}
		}
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == TYPE_SECTION;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return rows.get(position) instanceof String ? TYPE_SECTION : TYPE_PRODUCT;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object row = rows.get(position);
		if (row instanceof String) {
			// A recycled title view is reused. Otherwise item_section_title is inflated, and its
			// root must be a TextView.
			TextView title = convertView == null
					? (TextView) LayoutInflater.from(context).inflate(R.layout.item_section_title, parent, false)
					: (TextView) convertView;
			title.setText((String) row);
			return title;
		}
		// A non-null recycled view here was built below, because the ListView recycles views by
		// type.
		LinearLayout line = (LinearLayout) convertView;
		if (line == null) {
			line = new LinearLayout(context);
			// The cells are built once per line view, each with weight 1 and width 0, so they
			// share the width equally.
			for (int k = 0; k < columns; k++) {
				// One column uses the row layout, and more than one uses the card layout.
				View cell = LayoutInflater.from(context).inflate(columns == 1 ? R.layout.item_product_row : R.layout.item_product_card, line, false);
				line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
		}
		ProductBean[] products = (ProductBean[]) row;
		for (int k = 0; k < columns; k++) {
			View cell = line.getChildAt(k);
			// Spare cells are made INVISIBLE rather than GONE, so a short last line keeps its
			// cells at the same width as full lines.
			cell.setVisibility(k < products.length ? View.VISIBLE : View.INVISIBLE);
			if (k < products.length) {
				ProductCardAdapter.bind(cell, products[k]);
			}
		}
		return line;
	}
}
