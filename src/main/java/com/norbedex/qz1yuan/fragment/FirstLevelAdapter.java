/*
 * Drives the left category list from fragment.firstLevelItems and keeps fragment.selectedIndex as
 * the shared selection that SecondLevelAdapter.childrenOf also reads. Selecting a category
 * re-renders the list for the highlight and pushes the category's children to the second-level
 * grid, which clears the lower grids. It then scrolls the right side back to the top.
 */
package com.norbedex.qz1yuan.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 左侧的一级分类列表：选中一项后右侧网格显示它的二级分类
 */
public class FirstLevelAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final FragmentCategory fragment;

	public FirstLevelAdapter(FragmentCategory fragment) {
		this.fragment = fragment;
	}

	/** 选中第index个一级分类 */
	public void select(int index) {
		fragment.selectedIndex = index;
		fragment.secondLevelItems = CategoryCallback.children(fragment.firstLevelItems.get(index));
		notifyDataSetChanged();
		fragment.secondAdapter.show(fragment.secondLevelItems);
		fragment.scrollView.scrollTo(0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		select(position);
	}

	@Override
	public int getCount() {
		return fragment.firstLevelItems.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.firstLevelItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = SecondLevelAdapter.cell(convertView, parent, fragment.firstLevelItems.get(position).name);
		// The selected row is white and the others light grey, so the notifyDataSetChanged call in
		// select is what moves the highlight.
		view.setBackgroundColor(position == fragment.selectedIndex ? Color.WHITE : 0xFFF0F0F0);
		return view;
	}
}
