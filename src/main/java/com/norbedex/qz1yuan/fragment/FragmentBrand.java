/*
 * Shows a brand list fetched from the link argument in a pull-to-refresh list, with a back-to-top
 * control bound to the same list. onCreateView reads the arguments, inflates the layout and wires
 * the views, the response callback and the reload listener. Fetching starts only through showData,
 * when the page becomes visible or resumes while visible. showData fetches when no adapter exists
 * yet or when the brand time kept in UpdateTimeStore is more than ten minutes old. A pull gesture
 * refetches without the progress layer. Results with status 1 create or refill the BrandAdapter
 * and start a ProductListScrollTask on the list.
 */
package com.norbedex.qz1yuan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.adapter.BrandAdapter;
import com.norbedex.qz1yuan.bean.MapBean;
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

public class FragmentBrand extends BaseFragment implements PullToRefreshBase.OnRefreshListener, OnTabSelectedListener {

    public Context activity;
    public String classify = "0";
    public String link;
    public String type;
    public PullToRefreshListView listView;
    public BrandAdapter adapter;
    public ContentLayout contentLayout;
    public boolean initialized = false;
    private BackToTopView backToTopView;
    private boolean resumed = false;
    public ResponseCallback requestCallback;

    /**
     * Null results are dropped without touching any view. For status 1, layer 1 is shown. A cached
     * result is used only to build the first adapter, so a later cache hit never overwrites data
     * already on screen.
     */
    private void handleResult(MapBean jsonObject) {
        if (jsonObject != null) {
            listView.onRefreshComplete();
            if (jsonObject.getStatus() == 1) {

                contentLayout.setViewLayer(1);
                // cached data does not refresh an existing adapter
                if (adapter == null || !jsonObject.isFromCache()) {
                    setupAdapter((ArrayList) jsonObject.get("data"));
                }
            }
        }
    }

    /**
     * The first call creates the adapter and binds it to the list. Later calls swap the data into
     * the same adapter. Either way a ProductListScrollTask is started, the same task that
     * scrollToTop starts.
     */
    private void setupAdapter(ArrayList data) {
        if (adapter == null) {
            adapter = new BrandAdapter(activity, data);
            listView.setAdapter(adapter);
            new ProductListScrollTask(listView).start();
        } else {
            adapter.setData(data);
            new ProductListScrollTask(listView).start();
        }
    }

    /**
     * Sends one request for link with no parameters, and the answer goes to requestCallback, so
     * initCallback must have run first. Layer 0 is shown only when isShowProgress is true.
     */
    final void loadData(boolean isShowProgress, boolean reset) {
        LogUtil.log("FragmentBrand", "getData isShowProgress=" + isShowProgress + ", reset=" + reset);
        if (isShowProgress) {
            contentLayout.setViewLayer(0);
        }

        ProductApi.request(link, null, requestCallback);
    }

    private void initReloadListener() {
        contentLayout.setOnReloadListener(new BrandReloadListener(this));
    }

    private void initCallback() {
        requestCallback = new BrandResponseCallback(this, contentLayout);
    }

    /**
     * Guarded by initialized because setUserVisibleHint can arrive before onCreateView, while
     * contentLayout and requestCallback are still null. Example: with an adapter present and the
     * stored brand time 700,000 ms in the past, 700,000 > 600,000 (ten minutes), so a reload
     * starts; at 300,000 ms nothing happens.
     */
    private void showData() {
        LogUtil.log("FragmentBrand", "showData isInit=" + initialized);
        if (initialized) {
            if (adapter == null) {
                loadData(true, true);
            } else {
                if (System.currentTimeMillis() - UpdateTimeStore.getInstance().getLastBrandTime() > 600000L) {
                    loadData(true, true);
                }
            }
        }
    }

    /**
     * Needs rootView, so it runs from onCreateView after inflation. The footer is added once and
     * stays for the life of the view. initBackToTop reads listView, so the list must be found
     * before it runs.
     */
    public void initViews() {
        contentLayout = (ContentLayout) rootView.findViewById(R.id.view_content);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview_brand);

        View footer = LayoutInflater.from(activity).inflate(R.layout.view_list_footer, null);
        listView.getRefreshableView().addFooterView(footer);
        listView.setOnRefreshListener(this);

        initBackToTop();

        initCallback();
    }

    /**
     * initialized is set before the views are wired, but nothing reads it until showData runs
     * later from a visibility or resume callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        classify = getArguments().getString("classify");
        link = getArguments().getString("link");
        type = getArguments().getString("type");
        this.activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_brand, container, false);
        initialized = true;
        initViews();
        initReloadListener();
        return rootView;
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        loadData(false, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentBrand");
        LogUtil.log("FragmentBrand", "@" + hashCode() + " onPause = " + getUserVisibleHint());
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentBrand");
        LogUtil.log("FragmentBrand", "@" + hashCode() + " onResume = " + getUserVisibleHint());
        // Only a visible instance fetches on resume, so hidden instances stay idle.
        if (getUserVisibleHint()) {
            showData();
        }
        resumed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("FragmentBrand", "@" + hashCode() + "setUserVisibleHint = " + isVisibleToUser);
        if (isVisibleToUser) {
            showData();
        }
    }

    @Override
    public void onTabChanged(int selectedTabItemId) {

    }

    @Override
    public void onTabReset(int selectedTabItemId) {

    }

    /**
     * The presenter is bound to the inner ListView returned by getRefreshableView, not to the
     * pull-to-refresh wrapper.
     */
    public void initBackToTop() {
        this.backToTopView = (BackToTopView) rootView.findViewById(R.id.back_to_top_view);
        this.backToTopView.setListViewScrollPresenter(new BackToTopPresenter(this.backToTopView));
        this.backToTopView.getListViewScrollPresenter().attachListView(listView.getRefreshableView());
    }

    /**
     * Does nothing before onCreateView has set listView.
     */
    @Override
    public void scrollToTop() {
        if (listView != null) {
            LogUtil.info("FragmentBrand", "scroll to top...");
            new ProductListScrollTask(listView).start();
        }
    }
}
