/*
 * Base grid adapter for the lower category levels; ThirdLevelAdapter and FourthLevelAdapter
 * override only childrenOf and nextAdapter. A click looks up the clicked item's children: an empty
 * list opens the product screen for that category, and otherwise the next grid shows them. Showing
 * items always clears the next level's grid, which in turn clears the one below, so lower grids
 * never keep children from an earlier selection.
 */
package com.norbedex.qz1yuan.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbedex.qz1yuan.activity.TopicActivity2;
import com.norbedex.qz1yuan.bean.CategoryItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格中的二级分类：点击有下一级的分类时下面的网格显示它的下一级，点击末级分类时打开该分类的商品
 */
public class SecondLevelAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	protected final FragmentCategory fragment;
	protected List<CategoryItemBean> items = new ArrayList<CategoryItemBean>();

	public SecondLevelAdapter(FragmentCategory fragment) {
		this.fragment = fragment;
	}

	/** 显示这些分类，下面各级网格清空 */
	public void show(List<CategoryItemBean> items) {
		this.items = items;
		notifyDataSetChanged();
		if (nextAdapter() != null) {
			nextAdapter().show(new ArrayList<CategoryItemBean>());
		}
	}

	/** 第position项的下一级分类 */
	protected List<CategoryItemBean> childrenOf(int position) {
		// Second-level children come from the tree prebuilt in CategoryCallback, indexed by the
		// current first-level selection and the clicked position.
		return fragment.categoryTree.get(fragment.selectedIndex).get(position);
	}

	/** 显示下一级分类的网格 */
	protected SecondLevelAdapter nextAdapter() {
		return fragment.thirdAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<CategoryItemBean> children = childrenOf(position);
		if (children.isEmpty()) {
			openProducts(parent.getContext(), items.get(position));
		} else {
			nextAdapter().show(children);
		}
	}

	/** 打开分类的商品（TopicActivity2按cid从category_index/get取商品） */
	static void openProducts(Context context, CategoryItemBean item) {
		Intent intent = new Intent(context, TopicActivity2.class);
		intent.putExtra("TOPIC_ACTIVITY_TITLE", item.name);
		intent.putExtra("TOPIC_ACTIVITY_DATA", item.cid);
		// The cid goes both into an extra and into the query string, and type=2 is sent unchanged.
		intent.putExtra("TOPIC_ACTIVITY_URL", "http://shop.example/yyttq/category_index/get/?cid=" + item.cid + "&type=2");
		context.startActivity(intent);
	}

	/** 显示分类名称的格子 */
	static TextView cell(View convertView, ViewGroup parent, String name) {
		// Shared with FirstLevelAdapter. A recycled view is assumed to be a TextView made here, so
		// only its text is reset.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(parent.getContext());
			view.setGravity(Gravity.CENTER);
			view.setPadding(0, 24, 0, 24);
		}
		view.setText(name);
		return view;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return cell(convertView, parent, items.get(position).name);
	}
}
