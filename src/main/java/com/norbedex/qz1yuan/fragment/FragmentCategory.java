/*
 * Builds a category page. onCreateView reads the arguments and inflates the layout. initViews then
 * finds the content, scroll and title views, sets the title from UpdateTimeStore, and sends one
 * request for link to a CategoryCallback that is given this fragment. A new request goes out each
 * time the view is created. Resume and visibility changes only log and report page analytics. The
 * item lists, the category tree, the four level adapters, the grids and the list are public, and
 * nothing in this class assigns them.
 */
package com.norbedex.qz1yuan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.bean.CategoryItemBean;
import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.data.base.ResponseCallback;
import com.norbedex.qz1yuan.data.ProductApi;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FragmentCategory extends BaseFragment {

	public Context activity;
	private TextView titleText;
	public ArrayList<CategoryItemBean> firstLevelItems;
	public ArrayList<CategoryItemBean> secondLevelItems;
	/**
	 * Holds CategoryItemBean lists nested three lists deep; it starts null.
	 */
	public ArrayList<ArrayList<ArrayList<CategoryItemBean>>> categoryTree;
	public FirstLevelAdapter firstAdapter;
	public SecondLevelAdapter secondAdapter;
	public ThirdLevelAdapter thirdAdapter;
	public FourthLevelAdapter fourthAdapter;
	
	public GridView topGrid;
	public GridView middleGrid;
	public GridView bottomGrid;
	public ListView listView;
	
	public View contentView;
	public ScrollView scrollView;
	
	/**
	 * Starts at 0, and nothing in this class changes it.
	 */
	public int selectedIndex = 0;
	
	private ResponseCallback categoryCallback;
	
	public String classify = "0";
	public String link;
	public String type;
	public boolean initialized = false;
	private boolean resumed = false;
	
	public static FragmentCategory newInstance(String link, String type, String classify) {
		FragmentCategory fragment = new FragmentCategory();
		
		Bundle args = new Bundle();
		args.putString("link", link);
		args.putString("classify", classify);
		args.putString("type", type);
		fragment.setArguments(args);

		return fragment;
	}
	
	/**
	 * Requires rootView to be inflated. The reload button's listener is also given this fragment.
	 */
	public void initViews() {
		contentView = rootView.findViewById(R.id.category_view_content);
		rootView.findViewById(R.id.btn_reload).setOnClickListener(new CategoryClickListener(this));
		scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
		titleText = (TextView) rootView.findViewById(R.id.title_text);
        titleText.setText(UpdateTimeStore.getInstance().getCategoryTitle());
		
		categoryCallback = new CategoryCallback(this);
		// The request is sent as soon as the views are found, so every new view triggers a fresh
		// fetch.
		ProductApi.request(link, null, categoryCallback);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		classify = getArguments().getString("classify");
		link = getArguments().getString("link");
		type = getArguments().getString("type");
		activity = getActivity();
		rootView = inflater.inflate(R.layout.fragment_category, container, false);
		initViews();
		// initialized becomes true only after initViews has run and the request has been sent.
		initialized = true;
		return rootView;
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentCategory");
		LogUtil.log("FragmentCategory", "@" + hashCode() + " onPause = " + getUserVisibleHint());
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentCategory");
		LogUtil.log("FragmentCategory", "@" + hashCode() + " onResume = " + getUserVisibleHint());
		// The visible branch is empty, so resuming never refetches here.
		if(getUserVisibleHint()){
			
		}
		resumed = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.log("FragmentCategory", "@" + hashCode() + "setUserVisibleHint = " + isVisibleToUser);
	}

	@Override
	public void onTabChanged(int selectedTabItemId) {

	}

	@Override
	public void onTabReset(int selectedTabItemId) {

	}
}
