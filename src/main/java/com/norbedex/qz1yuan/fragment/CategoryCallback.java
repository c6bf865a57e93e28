/*
 * Turns the category response into the data the category screen reads. Only status 1 with a
 * non-empty data list counts as loaded. In that case it builds firstLevelItems and categoryTree,
 * where categoryTree[i][j] holds the third-level children of second-level item j under first-level
 * item i. It then wires the list and three grids to their adapters and reselects the saved index.
 * Any other response hides the content and shows the reload button.
 */
package com.norbedex.qz1yuan.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.bean.CategoryItemBean;
import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.data.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类树应答：填充一级分类、分类树（每个二级分类的三级分类）并显示内容；失败时显示重新加载按钮
 */
public class CategoryCallback extends ResponseCallback {

	private final FragmentCategory fragment;

	public CategoryCallback(FragmentCategory fragment) {
		// No ContentLayout is passed, so the base class switches nothing and all visibility is
		// handled here.
		super(null);
		this.fragment = fragment;
	}

	@Override
	protected void onSuccess(MapBean mapBean) {
		// A null bean, a status other than 1, or a missing data entry all count as a failed load.
		Object data = mapBean == null || mapBean.getStatus() != 1 ? null : mapBean.get("data");
		boolean loaded = data instanceof List && !((List<?>) data).isEmpty();
		fragment.contentView.setVisibility(loaded ? View.VISIBLE : View.GONE);
		fragment.rootView.findViewById(R.id.btn_reload).setVisibility(loaded ? View.GONE : View.VISIBLE);
		if (!loaded) {
			return;
		}
		fragment.firstLevelItems = new ArrayList<CategoryItemBean>();
		fragment.categoryTree = new ArrayList<ArrayList<ArrayList<CategoryItemBean>>>();
		for (Object item : (List<?>) data) {
			CategoryItemBean first = new CategoryItemBean((JSONObject) item);
			ArrayList<ArrayList<CategoryItemBean>> thirdLevels = new ArrayList<ArrayList<CategoryItemBean>>();
			for (CategoryItemBean second : children(first)) {
				thirdLevels.add(children(second));
			}
			fragment.firstLevelItems.add(first);
			fragment.categoryTree.add(thirdLevels);
		}
		// Keeps a selection from an earlier load in range: index 7 with only 5 categories resets
		// to 0.
		if (fragment.selectedIndex >= fragment.firstLevelItems.size()) {
			fragment.selectedIndex = 0;
		}
		fragment.listView = (ListView) fragment.rootView.findViewById(R.id.list_first_level);
		fragment.topGrid = (GridView) fragment.rootView.findViewById(R.id.grid_top);
		fragment.middleGrid = (GridView) fragment.rootView.findViewById(R.id.grid_middle);
		fragment.bottomGrid = (GridView) fragment.rootView.findViewById(R.id.grid_bottom);
		fragment.firstAdapter = new FirstLevelAdapter(fragment);
		fragment.secondAdapter = new SecondLevelAdapter(fragment);
		fragment.thirdAdapter = new ThirdLevelAdapter(fragment);
		fragment.fourthAdapter = new FourthLevelAdapter(fragment);
		bind(fragment.listView, fragment.firstAdapter);
		bind(fragment.topGrid, fragment.secondAdapter);
		bind(fragment.middleGrid, fragment.thirdAdapter);
		bind(fragment.bottomGrid, fragment.fourthAdapter);
		// Must run after all four adapters exist, because select shows the second level through
		// secondAdapter.
		fragment.firstAdapter.select(fragment.selectedIndex);
	}

	private static void bind(AbsListView view, BaseAdapter adapter) {
		view.setAdapter(adapter);
		view.setOnItemClickListener((AdapterView.OnItemClickListener) adapter);
	}

	/** 一个分类的下一级分类 */
	static ArrayList<CategoryItemBean> children(CategoryItemBean item) {
		ArrayList<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
		// A missing children array yields an empty list, which the adapters treat as a leaf
		// category.
		JSONArray array = item.json.getJSONArray("children");
		for (int i = 0; array != null && i < array.size(); i++) {
			list.add(new CategoryItemBean(array.getJSONObject(i)));
		}
		return list;
	}
}
