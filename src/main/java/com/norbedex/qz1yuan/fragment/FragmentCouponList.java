/*
 * Shows a paged coupon list. Each request asks for size 50 with the page number in link's query
 * string, and answers reach a CouponResponseCallback given this fragment. Pulling down reloads
 * page 1. Pulling up asks for the page after currentPage until a status-2 answer marks the end,
 * adds the footer and limits pulling to the top. The loading flag allows one request at a time.
 * refreshIfStale runs on visibility, resume and tab changes, and reloads when there is no adapter
 * or the last request is over an hour old.
 */
package com.norbedex.qz1yuan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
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
import com.norbedex.qz1yuan.data.ProductApi;
import com.norbedex.qz1yuan.data.base.ResponseCallback;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.presenter.BackToTopPresenter;
import com.norbedex.qz1yuan.util.LogUtil;
import com.norbedex.qz1yuan.view.BackToTopView;
import com.norbedex.qz1yuan.view.ContentLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentCouponList extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, OnTabSelectedListener {
	public Context activity;
	public String classify = "0";
	public String link;
	public String type;

	public PullToRefreshListView listView;
	public NewListAdapter adapter;

	public ContentLayout contentLayout;

	private int currentPage = 1;

	public boolean initialized = false;
    private BackToTopView backToTopView;
	private boolean noMoreData = false;
	private View footerView = null;
    private boolean loading = false;
    private long lastLoadTime = 0;
    public ResponseCallback requestCallback;

	/**
	 * liveCallback is set on the field only when non-null, and unlike the three strings it is not
	 * stored in the arguments Bundle.
	 */
	public static FragmentCouponList newInstance(String link, String type, String classify, LiveCallback liveCallback) {
		FragmentCouponList fragment = new FragmentCouponList();

		Bundle args = new Bundle();
		args.putString("link", link);
		args.putString("classify", classify);
		args.putString("type", type);
		fragment.setArguments(args);
        if(liveCallback != null){
            fragment.liveCallback = liveCallback;
        }
		return fragment;
	}

    /**
     * loading is cleared and the refresh indicator stopped first, so even a null or non-1 result
     * lets the next request through.
     */
    void handleResult(MapBean jsonObject) {
        loading = false;
        listView.onRefreshComplete();
        if (jsonObject != null) {
            if (jsonObject.getStatus() == 1) {
                contentLayout.setViewLayer(1);
                // cached data does not refresh an existing adapter
                if (adapter == null || !jsonObject.isFromCache()) {
                    // currentPage follows the page number the response reports, defaulting to 1.
                    // Example: after page 3 loads, a pull-up requests page 4.
                    currentPage = jsonObject.getInt("page", 1);
                    if (currentPage == 1) {
                        // Page-1 results compare their updateTime with the stored coupon time to
                        // decide on the new-point broadcast.
                        long timestamp = jsonObject.getLong("updateTime");
                        LogUtil.info("FragmentCouponList", "getNewCouponUpdateTime: " + UpdateTimeStore.getInstance().getLastCouponTime());
                        LogUtil.info("FragmentCouponList", "updateTime: " + timestamp);
                        // The intent is sent when the response time is not below the stored coupon
                        // time, equal included. Either way, the stored time then becomes the
                        // response time.
                        if (timestamp >= UpdateTimeStore.getInstance().getLastCouponTime()) {
                            //敲钟仪式
                            String showPointKeyString = "com.norbedex.qz1yuan.intent.action.show.new.point";
                            Intent showPointIntent = new Intent(showPointKeyString);
                            showPointIntent.putExtra("com.norbedex.qz1yuan.intent.action.show.coupon.point", 2);
                            activity.sendBroadcast(showPointIntent);
                        }
                        UpdateTimeStore.getInstance().setLastCouponTime(timestamp);
                    }

                    ArrayList data = (ArrayList) jsonObject.get("data");
                    // Page 1 or lower replaces the list through setupAdapter. Higher pages append
                    // to the existing adapter, which an earlier page-1 load must have created.
                    if (currentPage <= 1) {
                        setupAdapter(data);
                    } else {
                        adapter.appendData(data);
                    }
                }
            } else if (jsonObject.getStatus() == 2) {
                // noMoreData keeps the footer from being added twice when several status-2 answers
                // arrive. Switching to PULL_FROM_START stops further pull-ups.
                if (!noMoreData) {
                    noMoreData = true;
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    listView.getRefreshableView().addFooterView(footerView);
                }
            }
        }
    }

    /**
     * A fresh first page undoes the end-of-list state: pull-up is enabled again and the footer is
     * removed. The new adapter is attached to the back-to-top presenter, which initBackToTop must
     * already have created.
     */
    private void setupAdapter(ArrayList data) {
        noMoreData = false;
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().removeFooterView(footerView);
        if (adapter == null) {
            adapter = new NewListAdapter(activity, data);
            adapter.setLiveCallback(liveCallback);
            listView.setAdapter(adapter);
            this.backToTopView.getListViewScrollPresenter().attachAdapter(adapter);
            new ProductListScrollTask(listView).start();
        } else {
            adapter.setData(data);
            new ProductListScrollTask(listView).start();
        }
    }

    /**
     * A call while a request is in flight is ignored, including refreshes from pulls. Example:
     * reset false with currentPage 2 builds link + "?page=3", while reset true always builds
     * "?page=1". lastLoadTime records when the request was sent, not when it was answered.
     */
    final void loadData(boolean isShowProgress, boolean reset) {
        if (!loading) {
            loading = true;
            if (isShowProgress) {
                contentLayout.setViewLayer(0);
            }

            Map<String, Object> params = new HashMap<>();
            params.put("size", 50);
            int page = 1;
            if (!reset) {
                page = currentPage + 1;
            }
            String api = link + "?page=" + page;
            ProductApi.request(api, params, requestCallback);
            lastLoadTime = System.currentTimeMillis();
        }
    }

    private void initReloadListener(){
        contentLayout.setOnReloadListener(new CouponReloadListener(this));
    }

    private void initCallback(){
        requestCallback = new CouponResponseCallback(this, contentLayout);
    }

    /**
     * Guarded by initialized, since visibility and tab callbacks can arrive before the views
     * exist. Example: a request sent 61 minutes ago exceeds DateUtils.HOUR_IN_MILLIS (3,600,000
     * ms) and triggers a reload with progress; at 59 minutes nothing happens.
     */
    private void refreshIfStale() {
        if (initialized) {
            if (adapter == null) {
                loadData(true, true);
            } else {
                if (System.currentTimeMillis() - lastLoadTime > DateUtils.HOUR_IN_MILLIS) {
                    loadData(true, true);
                }
            }
        }
    }

	/**
	 * The footer is inflated here but added to the list only when the end is reached.
	 * initBackToTop needs listView found first, and initCallback must run before any loadData.
	 */
	public void initViews() {
		contentLayout = (ContentLayout) rootView.findViewById(R.id.view_content);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listview_brand);
        footerView = LayoutInflater.from(activity).inflate(R.layout.view_list_footer, null);
		listView.setOnRefreshListener(this);
		initBackToTop();
        initCallback();
        initReloadListener();
	}

	@Override
	public void onTabChanged(int selectedTabItemId) {
        refreshIfStale();
   	}

	@Override
	public void onTabReset(int selectedTabItemId) {

	}

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Labels are set on every pull because the same loading layout proxy serves both pull
        // directions.
        listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
        loadData(true, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Once the end is reached a pull-up does nothing, even if the list mode still allows
        // pulling from the end.
        if(!noMoreData){
            listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
            listView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
            listView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
            loadData(false, false);
        }
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		classify = getArguments().getString("classify");
		link = getArguments().getString("link");
		type = getArguments().getString("type");
		this.activity = getActivity();
		rootView = inflater.inflate(R.layout.fragment_coupon_list, container, false);
        initialized = true;
		initViews();
		return rootView;
	}

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentCouponList");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentCouponList");
        // Only the visible instance checks staleness on resume.
        if (getUserVisibleHint()) {
            refreshIfStale();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshIfStale();
        }
    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            new ProductListScrollTask(listView).start();
        }
    }

    public void initBackToTop() {
        this.backToTopView = (BackToTopView) rootView.findViewById(R.id.back_to_top_view);
        this.backToTopView.setListViewScrollPresenter(new BackToTopPresenter(this.backToTopView));
        this.backToTopView.getListViewScrollPresenter().attachListView(listView.getRefreshableView());
        // Registers this fragment with the presenter as its OnTabSelectedListener. onTabChanged
        // here runs refreshIfStale.
        this.backToTopView.getListViewScrollPresenter().setOnTabSelectedListener(this);
    }
}
