/*
 * Shows a paged product list with pull-to-refresh at both ends. newInstance stores the link, type
 * and classify in the arguments, and onCreateView reads them back before initView wires up the
 * list, the back-to-top button and the ContentLoader callback. loadData requests either page 1 or
 * the page after the current one. handleResponse then replaces or extends the adapter's data, or
 * on status 2 locks the list to pull-down only and shows a footer. refreshIfStale runs when the
 * tab is selected, becomes visible or resumes, and reloads page 1 when there is no adapter yet,
 * when the stored update times disagree, or when an hour has passed since the last request.
 */
package com.norbedex.qz1yuan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.callback.OnTabSelectedListener;
import com.norbedex.qz1yuan.data.ProductApi;
import com.norbedex.qz1yuan.data.base.ResponseCallback;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.adapter.NewListAdapter;
import com.norbedex.qz1yuan.presenter.BackToTopPresenter;
import com.norbedex.qz1yuan.util.LogUtil;
import com.norbedex.qz1yuan.view.BackToTopView;
import com.norbedex.qz1yuan.view.ContentLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentNewList extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,
		OnTabSelectedListener {
	public Context activity;
	public String classify = "0";
	public String url;
	public String type;
	public PullToRefreshListView listView;
	public NewListAdapter adapter;

	public boolean viewCreated = false;

	public ContentLayout contentLayout;
	public ResponseCallback dataCallback;
	/**
	 * Last page number reported by the server; loadData asks for page + 1 when loading more.
	 */
	private int page = 1;
	/**
	 * Set once status 2 arrives and cleared by showList; it keeps the footer from being added
	 * twice and blocks pull-up loading.
	 */
	private boolean noMoreData = false;
	private View footerView = null;
	/**
	 * Set when a request is sent and cleared in handleResponse; while it is true, further loadData
	 * calls are dropped.
	 */
	private boolean requesting = false;
	private BackToTopView backToTopView;
	/**
	 * Time the last request was sent (not answered), in milliseconds; 0 until the first request.
	 */
	private long lastRequestTime = 0;

	public static FragmentNewList newInstance(String link, String type,
			String classify, LiveCallback listener) {
		FragmentNewList fragment = new FragmentNewList();
		Bundle args = new Bundle();
		args.putString("link", link);
		args.putString("classify", classify);
		args.putString("type", type);
		fragment.setArguments(args);
		if (listener != null) {
			fragment.liveCallback = listener;
		}
		return fragment;
	}

	/**
	 * Request bookkeeping and the refresh spinner are reset first, so a null response or an
	 * unknown status still unlocks loadData.
	 */
	void handleResponse(MapBean data) {
		requesting = false;
		listView.onRefreshComplete();
		if (data != null) {
			if (data.getStatus() == 1) {
				contentLayout.setViewLayer(1);
				// Cached data is only applied while no adapter exists, so a cached copy never
				// overwrites a list already loaded from the network.
				if (adapter == null || !data.isFromCache()) {
					page = data.getInt("page", 1);
					if (page == 1) {
						long updateTime = data.getLong("updateTime");
						LogUtil.log("FragmentNewList",
								"getNewNewUpdateTime: "
										+ UpdateTimeStore.getInstance()
												.getNewUpdateTime());
						LogUtil.log("FragmentNewList", "updateTime: "
								+ updateTime);
						// Records which update time is now displayed; refreshIfStale compares this
						// value against the newest known time.
						UpdateTimeStore.getInstance().setLoadedUpdateTime(updateTime);
						// When the loaded data is at least as new as the latest known update, a
						// broadcast with extra value 2 is sent to the host.
						if (updateTime >= UpdateTimeStore.getInstance().getNewUpdateTime()) {
							Intent intent = new Intent(
									"com.norbedex.qz1yuan.intent.action.show.new.point");
							intent.putExtra("com.norbedex.qz1yuan.intent.action.show.list.new.point",
									2);
							activity.sendBroadcast(intent);
						}
					}
					ArrayList products = (ArrayList) data
							.get("data");
					// Page 1 replaces the list through showList; any later page is appended, e.g.
					// a response with page 3 adds its items below pages 1 and 2.
					if (page <= 1) {
						showList(products);
					} else {
						adapter.appendData(products);
					}
				}
			} else if (data.getStatus() == 2) {
				if (!noMoreData) {
					noMoreData = true;
					// Pull-up is disabled by restricting the mode to pull-from-start; showList
					// restores BOTH on the next page-1 load.
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					listView.getRefreshableView()
							.addFooterView(footerView);
				}
			}
		}
	}

	/**
	 * Undoes any end-of-list state from status 2 before showing fresh data. On first use it
	 * creates the adapter and registers it with the back-to-top presenter, which therefore must
	 * already exist.
	 */
	private void showList(ArrayList products) {
		noMoreData = false;
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getRefreshableView().removeFooterView(footerView);
		if (adapter == null) {
			adapter = new NewListAdapter(activity, products);
			adapter.setLiveCallback(liveCallback);
			listView.setAdapter(adapter);
			backToTopView.getListViewScrollPresenter().attachAdapter(adapter);
			new ProductListScrollTask(listView).start();
		} else {
			adapter.setData(products);
			new ProductListScrollTask(listView).start();
		}
	}

	/**
	 * refresh picks page 1; otherwise the next page is used, e.g. page 2 makes this request page
	 * 3. The url must have no query string of its own because "?page=" is appended directly.
	 */
	final void loadData(boolean showLoading, boolean refresh) {
		if (requesting) {
			return;
		}
		requesting = true;
		if (showLoading) {
			contentLayout.setViewLayer(0);
		}
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("size", 50);
		int requestPage = !refresh ? (page + 1) : 1;
		ProductApi.request(url + "?page=" + requestPage, paramMap, dataCallback);
		lastRequestTime = System.currentTimeMillis();
	}

	private void bindReloadListener() {
		contentLayout.setOnReloadListener(new ReloadListener(this));
	}
	
	private void initLoader() {
		dataCallback = new ContentLoader(this, contentLayout);
	}

	/**
	 * Before onCreateView runs, viewCreated is false and nothing happens. A new update time of -1
	 * is never treated as a reason to reload.
	 */
	private void refreshIfStale() {
		if (viewCreated) {
			if (adapter == null) {
				loadData(true, true);
			} else if (UpdateTimeStore.getInstance().getLoadedUpdateTime() != UpdateTimeStore
					.getInstance().getNewUpdateTime()
					&& UpdateTimeStore.getInstance().getNewUpdateTime() != -1) {
				loadData(true, true);
			}else if ((System.currentTimeMillis() - lastRequestTime > 60 * 1000 * 60)) {//1个小时自动刷新一次
				loadData(true, true);
			}
		}
	}

	/**
	 * The ordering matters: listView must be found before initBackToTop attaches to it, and
	 * dataCallback must exist before any loadData call passes it to ProductApi.
	 */
	public void initView() {
		contentLayout = (ContentLayout) rootView.findViewById(R.id.root_layout);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.new_list);
		footerView = LayoutInflater.from(activity).inflate(
				R.layout.listview_footer, null);
		listView.setOnRefreshListener(this);
		initBackToTop();
		initLoader();
		bindReloadListener();
	}

	@Override
	public void onTabChanged(int id) {
		refreshIfStale();
	}

	@Override
	public void onTabReset(int id) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
		listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		listView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
		// Pulling down always reloads page 1 and shows the loading layer.
		loadData(true, true);
	}

	public void initBackToTop() {
		backToTopView = (BackToTopView) rootView.findViewById(R.id.back_to_top);
		backToTopView
				.setListViewScrollPresenter(new BackToTopPresenter(
						backToTopView));
		backToTopView.getListViewScrollPresenter().attachListView(
				listView.getRefreshableView());
		backToTopView.getListViewScrollPresenter().setOnTabSelectedListener(this);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Ignored once the server has reported no more data, although the mode change normally
		// already prevents this gesture.
		if (!noMoreData) {
			listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
			listView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
			listView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
			// Loads the next page without switching to the loading layer, so the current items
			// stay visible.
			loadData(false, false);
		}
	}

	@Override
	public void scrollToTop() {
		if (listView != null) {
			new ProductListScrollTask(listView).start();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		classify = getArguments().getString("classify");
		url = getArguments().getString("link");
		type = getArguments().getString("type");
		activity = getActivity();
		rootView = inflater.inflate(R.layout.fragment_detail, container, false);
		viewCreated = true;
		initView();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentNewList");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentNewList");
		// Only the visible page re-checks staleness on resume, so hidden tabs do not request data.
		if (getUserVisibleHint()) {
			refreshIfStale();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This method can be called before onCreateView, in which case refreshIfStale does nothing
		// until the view exists.
		if (isVisibleToUser) {
			refreshIfStale();
		}
	}
}
