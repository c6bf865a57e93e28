/*
 * Shows one type of product list with a banner header; the type and link come from the arguments,
 * and the whole list is loaded at once through ProductApi.fetchList. handleResponse replaces the
 * list, builds the banner and its dots when slides are present, and records the server's update
 * time in UpdateTimeStore under the list's type, broadcasting when that time matches the latest
 * one. refreshIfStale reloads when nothing is shown or when the store's latest time for this type
 * differs from the loaded one. Banner auto-scroll posts autoScrollTask on a main-looper Handler,
 * and only while a banner exists and the fragment is resumed.
 */
package com.norbedex.qz1yuan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.adapter.BannerAdapter;
import com.norbedex.qz1yuan.adapter.ProductListAdapter;
import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.callback.OnTabSelectedListener;
import com.norbedex.qz1yuan.data.ProductApi;
import com.norbedex.qz1yuan.data.base.ResponseCallback;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.presenter.BackToTopPresenter;
import com.norbedex.qz1yuan.util.AppHelper;
import com.norbedex.qz1yuan.util.LogUtil;
import com.norbedex.qz1yuan.view.BackToTopView;
import com.norbedex.qz1yuan.view.BrandViewPager;
import com.norbedex.qz1yuan.view.ContentLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FragmentList extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener, OnTabSelectedListener {

    public Context activity;

    public PullToRefreshPinnedSectionListView listView;
    public ContentLayout contentLayout;

    public ProductListAdapter adapter;

    public View headerView;

    /**
     * One view per slide; the disabled dot marks the current slide.
     */
    private ImageView[] dots;
    public LinearLayout indicatorContainer;

    public BrandViewPager bannerPager;
    public ResponseCallback dataCallback;

    public String classify = "0";
    public boolean viewCreated = false;
    private int currentDot = 0;
    /**
     * Set by enableAutoScroll; showSlides starts auto-scroll on its own only after this is set.
     */
    private boolean bannerReady = false;
    /**
     * Set by startAutoScroll when it posts the task.
     */
    private boolean autoScrolling = false;
    /**
     * Handed to the banner pager and posted by startAutoScroll; the main-looper handler runs it on
     * the UI thread.
     */
    Runnable autoScrollTask = new BannerScrollRunnable(this);
    Handler handler = new Handler(Looper.getMainLooper());
    private BackToTopView backToTopView;
    /**
     * Becomes true the first time a response has slides; startAutoScroll does nothing before then.
     */
    private boolean hasBanner = false;

    /**
     * True between onResume and onPause; startAutoScroll posts only while it is set.
     */
    public boolean resumed = false;

    public String dataLink;

    public String dataType;

    private boolean initialLoad = true;

    private boolean dataEnabled = true;

    /**
     * Set by loadData and cleared in handleResponse, so overlapping fetches are dropped.
     */
    private boolean loading=false;

    public FragmentList() {
    }

    /**
     * The callback is set directly on the instance, not stored in the bundle; a null callback
     * leaves the field as it was.
     */
    public static FragmentList newInstance(String link, String type, String classify, LiveCallback callback) {
        FragmentList fragment = new FragmentList();
        Bundle args = new Bundle();
        args.putString("link", link);
        args.putString("classify", classify);
        args.putString("type", type);
        fragment.setArguments(args);
        if(callback!=null){
            fragment.liveCallback = callback;
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        classify = getArguments().getString("classify");

        dataLink = getArguments().getString("link");

        dataType = getArguments().getString("type");

        activity = getActivity();

        rootView = inflater.inflate(R.layout.frag_product_list, container, false);

        viewCreated = true;

        // The reload listener is bound after initViews, because contentLayout is found there.
        initViews();

        initReloadListener();

        return rootView;
    }

    public void initViews() {

        contentLayout = (ContentLayout) rootView.findViewById(R.id.layout_base);

        listView = (PullToRefreshPinnedSectionListView) rootView.findViewById(R.id.listView);

        headerView = LayoutInflater.from(activity).inflate(
                R.layout.product_list_header, null);

        bannerPager = (BrandViewPager) headerView.findViewById(R.id.pager_brand);

        indicatorContainer = (LinearLayout) headerView.findViewById(R.id.ll_indicator);

        View footerView = LayoutInflater.from(activity).inflate(
                R.layout.footer_loading, null);

        ListView internalListView = listView.getRefreshableView();

        // The header and footer are added here, before showList sets any adapter.
        internalListView.addHeaderView(headerView);

        internalListView.addFooterView(footerView);

        listView.setOnRefreshListener(this);

        initBackToTop();

        initDataCallback();

    }

    /**
     * Fetches the whole list for dataLink and dataType, with no page number; a call made while a
     * fetch is in flight is ignored.
     */
    final void loadData(boolean isShowProgress, boolean reset) {

        LogUtil.info("FragmentList", "getData isShowProgress=" + isShowProgress + ", reset=" + reset);

        if(!loading){

            loading=true;

            if (isShowProgress) {
                contentLayout.setViewLayer(0);
            }

            ProductApi.fetchList(dataLink, dataType, dataCallback);

        }

    }

    private void initReloadListener() {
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

        if (mapBean != null) {
            // Only reached for a non-null response, so a null one leaves the pull indicator
            // running.
            listView.onRefreshComplete();

            if (mapBean.getStatus() == 1) {

                contentLayout.setViewLayer(1);

                // A cached response is skipped once an adapter exists, so it does not replace the
                // list already shown.
                if (adapter != null && mapBean.isFromCache()) {

                } else {
                    ArrayList data = (ArrayList) mapBean.get("data");

                    showList(data);

                    ArrayList slides = (ArrayList) mapBean
                            .get("slides");

                    // The response is expected to carry a slides list; the banner is built only
                    // when it is non-empty, and hasBanner then stays true.
                    if (slides.size() > 0) {

                        hasBanner = true;

                        showSlides(slides);

                    }

                    // The time is stored under this list's type, and a broadcast is sent only on
                    // an exact match with the latest time. Types not listed below store nothing.
                    long updateTime = mapBean.getLong(
                            "updateTime");

                    // tell the tab bar about this list's new-content point
                    if (dataType.equals("today")) {

                        UpdateTimeStore.getInstance().setTodayLoadedTime(updateTime);

                        if (updateTime == UpdateTimeStore.getInstance().getTodayLatestTime()) {
                            Intent clearIntent = new Intent(
                                    "com.norbedex.qz1yuan.intent.action.show.new.point");
                            clearIntent.putExtra(
                                    "com.norbedex.qz1yuan.intent.action.show.today.point",
                                    2);
                            activity.sendBroadcast(clearIntent);
                        }

                    } else if (dataType.equals("man")) {

                        UpdateTimeStore.getInstance().setManLoadedTime(updateTime);

                        if (updateTime == UpdateTimeStore.getInstance().getManLatestTime()) {
                            Intent clearIntent = new Intent(
                                    "com.norbedex.qz1yuan.intent.action.show.new.point");
                            clearIntent.putExtra(
                                    "com.norbedex.qz1yuan.intent.action.show.man.point",
                                    2);
                            activity.sendBroadcast(clearIntent);
                        }
                    }  else if (dataType.equals("buy9")) {

                        UpdateTimeStore.getInstance().setBuy9LoadedTime(updateTime);

                        if (updateTime == UpdateTimeStore.getInstance().getBuy9LatestTime()) {
                            Intent clearIntent = new Intent(
                                    "com.norbedex.qz1yuan.intent.action.show.new.point");
                            clearIntent.putExtra(
                                    "com.norbedex.qz1yuan.intent.action.show.buy9.point",
                                    2);
                            activity.sendBroadcast(clearIntent);
                        }

                    } else if (dataType.equals("buy19")) {

                        UpdateTimeStore.getInstance().setBuy19LoadedTime(updateTime);

                        if (updateTime == UpdateTimeStore.getInstance().getBuy19LatestTime()) {
                            Intent clearIntent = new Intent(
                                    "com.norbedex.qz1yuan.intent.action.show.new.point");
                            clearIntent.putExtra(
                                    "com.norbedex.qz1yuan.intent.action.show.buy19.point",
                                    2);
                            activity.sendBroadcast(clearIntent);
                        }

                    } else if (dataType.equals("buy29")) {

                        UpdateTimeStore.getInstance().setBuy29LoadedTime(updateTime);

                        if (updateTime == UpdateTimeStore.getInstance().getBuy29LatestTime()) {
                            Intent clearIntent = new Intent(
                                    "com.norbedex.qz1yuan.intent.action.show.new.point");
                            clearIntent.putExtra(
                                    "com.norbedex.qz1yuan.intent.action.show.buy29.point",
                                    2);
                            activity.sendBroadcast(clearIntent);
                        }

                    }
                }

            }

        }

    }

    /**
     * The adapter is created once and attached to the back-to-top presenter; later calls only
     * replace its data.
     */
    private void showList(ArrayList data) {

        if (adapter == null) {
            adapter = new ProductListAdapter(
                    activity, data);
            adapter.setLiveCallback(liveCallback);
            listView.setAdapter(adapter);
            backToTopView.getListViewScrollPresenter().attachAdapter(adapter);
            new ProductListScrollTask(listView).start();
        } else {
            adapter.setData(data);
            new ProductListScrollTask(listView).start();
        }
    }

    private void showSlides(ArrayList slides) {

        // Slide count from the last showSlides call.
        slideCount = slides.size();

        if (slides.size() > 0) {

            ViewGroup.LayoutParams params = bannerPager.getLayoutParams();

            int screenWidth = AppHelper.getInstance()
                    .getScreenWidth(activity);

            // The banner keeps a 480:186 shape; for example, a width of 1080 gives 1080 * 186 /
            // 480 = 418 after integer division.
            params.height = screenWidth * 186 / 480;

            bannerPager.setLayoutParams(params);

            BannerAdapter bannerAdapter = new BannerAdapter(activity, slides, liveCallback);

            bannerPager.setAdapter(bannerAdapter);

            bannerPager
                    .setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {

                            setCurrentDot(position);

                        }
                    });

            setDotCount(slides.size());

            bannerPager.setCurrentItem(0);

            bannerPager.setHandler(handler, autoScrollTask, 4500L);

            // Starts here only if enableAutoScroll already ran and no post is pending.
            if (bannerReady && !autoScrolling) {

                startAutoScroll();

            }
        }
    }

    /**
     * For example, for type "man" with latest time 200 and loaded time 150, the list reloads; a
     * latest time of -1 never triggers a reload. Types other than the five listed reload only when
     * no adapter exists yet.
     */
    private void refreshIfStale() {
        LogUtil.info("FragmentList", "showData isInit=" + viewCreated);

        if (viewCreated) {

            if (adapter == null) {
                loadData(true, true);
            } else if (dataType.equals("today") && UpdateTimeStore.getInstance().getTodayLatestTime() != UpdateTimeStore
                        .getInstance().getTodayLoadedTime() && UpdateTimeStore.getInstance().getTodayLatestTime()!=-1) {
                loadData(true, true);
            } else if (dataType.equals("man") && UpdateTimeStore.getInstance().getManLatestTime() != UpdateTimeStore
                    .getInstance().getManLoadedTime() && UpdateTimeStore.getInstance().getManLatestTime()!=-1) {
                loadData(true, true);
            }else if (dataType.equals("buy9") && UpdateTimeStore.getInstance().getBuy9LatestTime() != UpdateTimeStore
                    .getInstance().getBuy9LoadedTime() && UpdateTimeStore.getInstance().getBuy9LatestTime()!=-1) {
                loadData(true, true);
            }else if (dataType.equals("buy19") && UpdateTimeStore.getInstance().getBuy19LatestTime() != UpdateTimeStore
                    .getInstance().getBuy19LoadedTime() && UpdateTimeStore.getInstance().getBuy19LatestTime()!=-1) {
                loadData(true, true);
            }else if (dataType.equals("buy29") && UpdateTimeStore.getInstance().getBuy29LatestTime() != UpdateTimeStore
                    .getInstance().getBuy29LoadedTime() && UpdateTimeStore.getInstance().getBuy29LatestTime()!=-1) {
                loadData(true, true);
            }

        }

    }

    /**
     * Values above 10 are treated as view ids: R.id.btn_man restarts the banner and checks for a
     * refresh, and any other id stops the banner by removing pending posts. Smaller values are
     * page positions and only check for a refresh.
     */
    @Override
    public void onTabChanged(int titleId) {

        LogUtil.log("FragmentList", "onTabChanged id: " + titleId);

        if (titleId > 10) {
            switch (titleId) {
                case R.id.btn_man:
                    startAutoScroll();
                    refreshIfStale();

                    break;

                default:
                    handler.removeCallbacks(autoScrollTask);
                    break;
            }

        } else {

            refreshIfStale();
        }

    }

    /**
     * Called by the parent pager for the newly selected page, which checks its data and resumes
     * the banner.
     */
    @Override
    public void onSecondaryTabChanged(int titleId) {
        LogUtil.log("FragmentList", "onTabChanged2 id: " + titleId);

        refreshIfStale();

        startAutoScroll();

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // No progress layer is shown, because the pull indicator already shows activity.
        loadData(false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentList");
        resumed = true;
        LogUtil.info("FragmentList", "@" + hashCode() + " onResume = " + getUserVisibleHint());
        // Only the page the user can see refreshes and starts its banner on resume.
        if (getUserVisibleHint()) {
            refreshIfStale();
            startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentList");
        LogUtil.info("FragmentList", "@" + hashCode() + " onPause = " + getUserVisibleHint());
        // resumed is cleared first, so the following startAutoScroll only removes the pending post
        // and queues nothing, which stops the banner while paused.
        resumed = false;
        startAutoScroll();

    }

    public void initBackToTop() {

        backToTopView = (BackToTopView) rootView
                .findViewById(R.id.backToTopView);

        backToTopView.setListViewScrollPresenter(new BackToTopPresenter(
                backToTopView));

        backToTopView.getListViewScrollPresenter().attachListView(
                listView.getRefreshableView());

    }

    int slideCount;

    @Override
    public void scrollToTop() {
        if (listView != null) {
            LogUtil.log("FragmentList", "scroll to top...");
            new ProductListScrollTask(listView).start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.info("FragmentList", "@" + hashCode()
                + "setUserVisibleHint = " + isVisibleToUser);
        if (isVisibleToUser) {
            refreshIfStale();
            startAutoScroll();
        }
    }

    /**
     * Rebuilds the dots: 6dp squares with a 6dp gap after each one except the last, created only
     * when there are two or more. For example, a count of 3 gives dots 0, 1 and 2 with gaps after
     * 0 and 1, and dot 0 starts disabled as the current slide.
     */
    public void setDotCount(int count) {

        indicatorContainer.removeAllViews();

        if (count > 1) {

            dots = new ImageView[count];

            for (int i = 0; i < count; i++) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        AppHelper.getInstance().dip2px(activity, 6.0F), AppHelper
                        .getInstance().dip2px(activity, 6.0F));

                ImageView dot = new ImageView(activity);

                if (i != count - 1) {
                    params.setMargins(0, 0, AppHelper.getInstance().dip2px(activity, 6.0F), 0);
                }

                dot.setImageResource(R.drawable.indicator_image_color);

                dot.setLayoutParams(params);

                dots[i] = dot;

                dots[i].setTag(i);

                dots[i].setEnabled(true);// default

                indicatorContainer.addView(dots[i]);

            }

            currentDot = 0;

            dots[currentDot].setEnabled(false);

        }

    }

    public void startAutoScroll() {

        if (hasBanner) {

            // Any pending post is removed first, so at most one auto-scroll post is queued, 4000
            // ms ahead.
            handler.removeCallbacks(autoScrollTask);

            if (hasBanner && resumed) {

                autoScrolling = true;

                handler.postDelayed(autoScrollTask,
                        4000L);

            }

        }

    }

    /**
     * Disables the dot for the new slide and re-enables the previous one; negative positions are
     * ignored.
     */
    public void setCurrentDot(int postion) {

        if (postion >= 0) {

            dots[postion].setEnabled(false);

            dots[currentDot].setEnabled(true);

            currentDot = postion;
        }

    }

    /**
     * Marks the banner as ready, so later showSlides calls start auto-scroll themselves, and tries
     * to start it now.
     */
    public void enableAutoScroll() {

        bannerReady = true;

        startAutoScroll();

    }

}
