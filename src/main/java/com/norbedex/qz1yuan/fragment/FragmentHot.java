/*
 * Shows a paged, pull-to-refresh product list fetched from the link passed in the fragment
 * arguments. Pulling down or tapping reload requests page 1, and pulling up requests the page
 * after the last one received; every response comes back through dataCallback into handleResponse.
 * A first page replaces the list and records the server's update time in UpdateTimeStore, while
 * later pages are appended. A status of 2 disables pull-up and shows a footer. checkRefresh runs
 * on visibility and tab changes and reloads when nothing is shown, when the store's latest hot
 * time differs from the loaded one, or after an hour.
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
import com.norbedex.qz1yuan.adapter.NewListAdapter;
import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.callback.OnTabSelectedListener;
import com.norbedex.qz1yuan.callback.ShareListener;
import com.norbedex.qz1yuan.data.ProductApi;
import com.norbedex.qz1yuan.data.base.ResponseCallback;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.presenter.BackToTopPresenter;
import com.norbedex.qz1yuan.view.BackToTopView;
import com.norbedex.qz1yuan.view.ContentLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentHot extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, OnTabSelectedListener {

	/**
	 * Hosting activity, set in onCreateView; used to inflate the footer, build the adapter and
	 * send broadcasts.
	 */
	public Context activity;

	public String classify = "0";

	public ContentLayout contentLayout;

	public PullToRefreshListView refreshListView;

	public String dataLink;

	public String dataType;

	public boolean viewCreated = false;

	public NewListAdapter adapter;

	/**
	 * Last page number reported by the server; a pull-up asks for page + 1.
	 */
	private int page = 1;

	public ShareListener activityCallback;
	public ResponseCallback dataCallback;
	/**
	 * True once the server answered with status 2 and the footer was added; it blocks pull-up
	 * loads until showList clears it on the next first page.
	 */
	private boolean footerAdded = false;
	private View footerView = null;
	private BackToTopView backToTopView;

	/**
	 * Keeps requests from overlapping: loadData sets it and handleResponse clears it.
	 */
	private boolean loading=false;

    /**
     * Time in milliseconds of the last request sent, used by the one-hour rule in checkRefresh; 0
     * means no request has been sent yet.
     */
    private long lastRequestTime=0;

	public FragmentHot() {
	}

	/**
	 * Values go into the argument bundle and are read back in onCreateView, so they survive when
	 * the framework recreates the fragment.
	 */
	public static FragmentHot newInstance(String link, String type,
			String classify) {
		FragmentHot fragment = new FragmentHot();
		Bundle args = new Bundle();
		args.putString("link", link);
		args.putString("classify", classify);
		args.putString("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host context must implement both ShareListener and LiveCallback, or these casts
		// throw ClassCastException.
		activityCallback = (ShareListener) context;
        liveCallback= (LiveCallback) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		classify = getArguments().getString("classify");

		dataLink = getArguments().getString("link");

		dataType = getArguments().getString("type");

		activity = getActivity();

		rootView = inflater.inflate(R.layout.frag_hot_list, container, false);

		// checkRefresh loads nothing until this flag is set, because loadData needs contentLayout
		// and dataCallback from initViews.
		viewCreated = true;

		initViews();

		return rootView;
	}

	public void initViews() {

		contentLayout = (ContentLayout) rootView.findViewById(R.id.layout_base);

		refreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.listView);

		footerView = LayoutInflater.from(activity).inflate(
				R.layout.footer_loading, null);

		refreshListView.setOnRefreshListener(this);

		// initBackToTop needs refreshListView found first, and initDataCallback needs
		// contentLayout because the callback is built around it.
		initBackToTop();

		initDataCallback();

		rootView.findViewById(R.id.img_more).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activityCallback.doShare(R.id.new_page,
								"http://www.shop.example/", "漂亮为主，凑单为辅，就来个示例店微信图文——示例店官方时尚品牌搭配专区！");
					}
				});

		bindReloadListener();

	}

	/**
	 * Sends one request for a page of 50 items; a call made while a request is in flight is
	 * ignored.
	 */
	final void loadData(boolean isShowProgress, boolean reset) {

		if(!loading) {

			loading=true;

			if (isShowProgress) {
				contentLayout.setViewLayer(0);
			}

			HashMap<String, Object> paramsMap = new HashMap<>();

			paramsMap.put("size", 50);

			// For example, with page at 3, reset false asks for page 4, and reset true always asks
			// for page 1.
			int pageNo = reset ? 1 : page + 1;

			ProductApi.request(dataLink + "?page=" + pageNo, paramsMap, dataCallback);

			lastRequestTime=System.currentTimeMillis();
		}

	}

	private void bindReloadListener() {
		contentLayout.setOnReloadListener(new ContentLayout.OnReloadListener() {
			@Override
			public void onReload() {
				loadData(true, true);
			}
		});
	}

	private void initDataCallback() {
		dataCallback = new ResponseCallback(contentLayout) {
			@Override
			protected void onSuccess(MapBean mapBean) {
				handleResponse(mapBean);
			}
		};
	}

	private void handleResponse(MapBean mapBean) {

		loading=false;

		// Runs before the null check, so the pull indicator stops even when no data arrived.
		refreshListView.onRefreshComplete();

		if (mapBean != null) {
			if (mapBean.getStatus() == 1) {

				contentLayout.setViewLayer(1);

				// A cached response is skipped once an adapter exists, so it does not overwrite
				// the list already on screen.
				if (adapter != null && mapBean.isFromCache()) {

				} else {

					// The server's page number becomes the new base for the next pull-up; it
					// defaults to 1 if missing.
					page = mapBean.getInt("page", 1);

					if (page == 1) {
						long updateTime = mapBean.getLong("updateTime");

						UpdateTimeStore.getInstance().setHotLoadedTime(updateTime);

						// tell the tab bar about the hot list's new-content point
						if (updateTime >= UpdateTimeStore.getInstance().getHotLatestTime()) {
							// Sent only when the loaded time has reached or passed the latest
							// known hot time.
							Intent clearIntent = new Intent(
									"com.norbedex.qz1yuan.intent.action.show.new.point");
							clearIntent.putExtra(
									"com.norbedex.qz1yuan.intent.action.show.hot.point",
									2);
							activity.sendBroadcast(clearIntent);
						}

					}

					ArrayList data = (ArrayList) mapBean.get("data");

					// Page 1 replaces the whole list; any other page is appended to the existing
					// adapter.
					if (page == 1) {
						showList(data);
					} else {
						adapter.appendData(data);
					}
				}

			} else if (mapBean.getStatus() == 2) {
				// Handled once: the mode drops to pull-down only and the footer is added, until
				// showList undoes both.
				if (!footerAdded) {
					footerAdded = true;
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					refreshListView.getRefreshableView()
							.addFooterView(footerView);
				}
			}
		}

	}

	/**
	 * Resets the end-of-list state (mode BOTH, footer removed) so pull-up works again after a
	 * fresh first page. The adapter is created once and attached to the back-to-top presenter;
	 * later calls only swap its data.
	 */
	private void showList(ArrayList data) {

		footerAdded = false;

		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.getRefreshableView().removeFooterView(footerView);
		if (adapter == null) {
			adapter = new NewListAdapter(activity, data);
            adapter.setLiveCallback(liveCallback);
			refreshListView.setAdapter(adapter);

			backToTopView.getListViewScrollPresenter().attachAdapter(adapter);

			new ProductListScrollTask(refreshListView).start();
		} else {
			adapter.setData(data);

			new ProductListScrollTask(refreshListView).start();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentHot");
		// Only the page the user can see checks for a refresh on resume.
		if(getUserVisibleHint()){
			checkRefresh();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentHot");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			checkRefresh();
		}
	}

	/**
	 * For example, loaded time 100 and latest 120 trigger a reload, while a latest time of -1
	 * never does; otherwise a reload happens when more than 3,600,000 ms have passed since
	 * lastRequestTime.
	 */
	private void checkRefresh() {
		if (viewCreated) {

			if (adapter == null) {
				loadData(true, true);
			} else if (UpdateTimeStore.getInstance().getHotLoadedTime() != UpdateTimeStore
					.getInstance().getHotLatestTime() && UpdateTimeStore.getInstance().getHotLatestTime() != -1) {
				loadData(true, true);
			} else if (System.currentTimeMillis() - lastRequestTime > 60 * 60 * 1000) {
				loadData(true, true);
			}
		}
	}

	@Override
	public void onTabChanged(int tabId) {
		checkRefresh();
	}

	@Override
	public void onSecondaryTabChanged(int tabId) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

		// The labels are set on each pull because pull-down and pull-up share the same loading
		// layout text.
		refreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
		refreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		refreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");

		loadData(true, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

		// Ignored once the server has signalled the end, i.e. after the footer has been added.
		if (!footerAdded) {
			refreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
			refreshListView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
			refreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");

			loadData(false, false);
		}

	}

	public void initBackToTop() {

		backToTopView = (BackToTopView) rootView
				.findViewById(R.id.backToTopView);

		backToTopView.setListViewScrollPresenter(new BackToTopPresenter(
				backToTopView));

		backToTopView.getListViewScrollPresenter().attachListView(
				refreshListView.getRefreshableView());

		// Registers this fragment as the presenter's tab listener.
		backToTopView.getListViewScrollPresenter().setOnTabSelectedListener(this);
	}

	@Override
	public void scrollToTop() {
		// The list exists only after onCreateView, so calls made earlier do nothing.
		if (refreshListView != null) {
			new ProductListScrollTask(refreshListView).start();
		}

	}
}
