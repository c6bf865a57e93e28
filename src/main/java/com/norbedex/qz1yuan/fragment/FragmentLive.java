/*
 * Shows a scrollable list of live event entries inside a fragment, with pull-to-refresh and
 * load-more on scroll. The data comes from buildMockEvents, which builds a fixed set of eight
 * LiveEventBean entries from JSON objects and tags each text with the current pageIndex.
 * onCreateView sets context and rootView before initViews wires up the RecyclerView, adapter,
 * SwipeRefreshLayout and EndlessScrollListener. A refresh or load-more first sets a guard flag,
 * then posts a runnable to run three seconds later on a new Handler. The lifecycle methods report
 * page start and end to analytics and keep the public resumed flag in step.
 */
package com.norbedex.qz1yuan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.adapter.LiveAdapter;
import com.norbedex.qz1yuan.bean.LiveEventBean;
import com.norbedex.qz1yuan.listener.EndlessScrollListener;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.listener.TabChangeListener;
import com.norbedex.qz1yuan.util.LogUtil;
import com.norbedex.qz1yuan.view.ContentLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FragmentLive extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TabChangeListener {


    /**
     * The callback is set straight on the field, not through an arguments Bundle. It reaches
     * LiveAdapter when initViews builds the adapter, so it must be set before onCreateView runs.
     */
    public static FragmentLive newInstance(LiveCallback callback) {
        FragmentLive fragment = new FragmentLive();
        fragment.callback = callback;
        return fragment;
    }

    /**
     * Set from getActivity() in onCreateView before initViews runs, because the layout manager and
     * the adapter are built with it.
     */
    public Context context;

    private RecyclerView recyclerView;
    LiveAdapter liveAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemAnimator itemAnimator;
    SwipeRefreshLayout swipeRefreshLayout;
    public ContentLayout contentLayout;

    private LiveCallback callback;

    /**
     * Public flags for other code to check: viewCreated turns true once onCreateView has built the
     * views, and resumed follows onResume and onPause.
     */
    public boolean viewCreated = false;
    public boolean resumed = false;

    /**
     * Needs rootView and context to be set already, so it is only called from onCreateView after
     * both are assigned.
     */
    public void initViews() {
        rootView.findViewById(R.id.cibTitleLeft).setOnClickListener(new TitleLeftClickListener(this));

        contentLayout = (ContentLayout) rootView.findViewById(R.id.contentLayout);

        // init list
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        // The adapter starts with the first page. With a fresh fragment, this call tags every
        // entry "[1]" and moves pageIndex to 2.
        liveAdapter = new LiveAdapter(context, buildMockEvents(), callback);
        recyclerView.setAdapter(liveAdapter);

        // init Swipe refresh layout
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);

        // init load more
        scrollListener = new EndlessScrollListener((LinearLayoutManager) layoutManager);
        // Scrolling near the end of the list calls this fragment's loadMore.
        scrollListener.setLoadMoreListener(this);
        recyclerView.addOnScrollListener(scrollListener);

    }

    @Override
    public void onTabChanged(int id) {
        LogUtil.log("FragmentLive", "onTabChanged id: " + id);
    }

    @Override
    public void onTabSelected(int position) {

    }

    /**
     * Guard flags for onRefresh and loadMore. While a flag is set, more pulls or scroll events
     * post no further delayed runnables.
     */
    boolean refreshing = false;
    boolean loading = false;

    @Override
    public void onRefresh() {
        LogUtil.log("FragmentLive", "onRefresh...");
        if (!refreshing) {
            // A refresh resets pageNumber but not pageIndex, so entries built later keep counting
            // up their "[n]" tag.
            pageNumber = 1;
            refreshing = true;

            // A Handler made with no Looper argument uses the calling thread's looper, here the
            // main thread, so RefreshRunnable runs there after 3000 ms.
            new Handler().postDelayed(new RefreshRunnable(this), 3000);
        }
    }


    EndlessScrollListener scrollListener;

    @Override
    public void loadMore() {
        LogUtil.log("FragmentLive", "onLoad...");
        if (!loading) {
            loading = true;
            // update UI
            liveAdapter.setLoading(loading);

            new Handler().postDelayed(new LoadMoreRunnable(this), 3000);
        }
    }

    /**
     * Builds eight entries in id order 1, 0, 2, 3, 4, 5, 7, 6. From the second entry on, each
     * "refer" holds an earlier LiveEventBean itself, not JSON. Those links point back to list
     * indices 0, 0, 1, 2, 3, 4 and 5.
     */
    public List<LiveEventBean> buildMockEvents() {
        List<LiveEventBean> eventEntities = new ArrayList<LiveEventBean>();
        JSONObject json = new JSONObject();

        json.put("id", "1");
        json.put("avatar", "http://img.alicdn.com/imgextra/i2/2860623240/TB2exCXqVXXXXXHXXXXXXXXXXXX_!!2-tmallfun.png");
        json.put("nick", "618主播");
        json.put("crateTime", "2016-06-18");
        // The "[pageIndex]" prefix marks which call built the entry, so pages added by load-more
        // can be told apart on screen.
        json.put("cont", "[" + pageIndex + "]" + "天猫小二妈妈天团，帮消费者争取最大优惠，必须给力！！！感谢观看小二妈妈618大促直播！");
        json.put("img", "");
        json.put("type", "1");
        json.put("data", "");

        eventEntities.add(new LiveEventBean(json));

        // A fresh JSONObject for each entry, so later puts never change an object that has already
        // been passed to a bean.
        json = new JSONObject();

        json.put("id", "0");
        json.put("avatar", "http://img.alicdn.com/imgextra/i3/2860623240/TB2NytuqVXXXXbZXXXXXXXXXXXX_!!2-tmallfun.png");
        json.put("nick", "618小黑猫");
        json.put("crateTime", "2016-06-18");
        json.put("cont", "[" + pageIndex + "]" + "【必抢好货】良良凉席，专柜断货王凉席，纯苎麻面料，能有效的减少细菌滋生，防霉祛异味，凉而不冰，柔软舒适，加大尺寸可折叠，精美礼盒包装易收纳。");
        json.put("img", "https://img.alicdn.com/imgextra/i1/725324381/TB2gPptqVXXXXaRXpXXXXXXXXXX_!!0-tmallfun.jpg_640x480Q30s50.jpg");
        json.put("type", "15");
        json.put("data", "8632253527");
        // eventEntities.get(0) is the bean just added above. Indexing is safe because every
        // "refer" points to an entry that has already been added.
        json.put("refer", eventEntities.get(0));

        eventEntities.add(new LiveEventBean(json));

        json = new JSONObject();

        json.put("id", "2");
        json.put("avatar", "http://img.alicdn.com/imgextra/i3/2860623240/TB2NytuqVXXXXbZXXXXXXXXXXXX_!!2-tmallfun.png");
        json.put("nick", "618小黑猫");
        json.put("crateTime", "2016-06-18");
        json.put("cont", "[" + pageIndex + "]" + "【必抢好货】良良凉席，专柜断货王凉席，纯苎麻面料，能有效的减少细菌滋生，防霉祛异味，凉而不冰，柔软舒适，加大尺寸可折叠，精美礼盒包装易收纳。");
        json.put("img", "https://img.alicdn.com/imgextra/i1/725324381/TB2gPptqVXXXXaRXpXXXXXXXXXX_!!0-tmallfun.jpg_640x480Q30s50.jpg");
        json.put("type", "5");
        json.put("data", "8632253527");
        json.put("refer", eventEntities.get(0));

        eventEntities.add(new LiveEventBean(json));

        json = new JSONObject();

        json.put("id", "3");
        json.put("avatar", "http://img.alicdn.com/imgextra/i3/2860623240/TB2NytuqVXXXXbZXXXXXXXXXXXX_!!2-tmallfun.png");
        json.put("nick", "618小黑猫");
        json.put("crateTime", "2016-06-18");
        json.put("cont", "[" + pageIndex + "]" + "【宝宝辅食机】BEABA babycook婴儿辅食机，风靡欧洲的Babycook辅食机，是法国高端母婴品牌BEABA的明星产品。它集蒸煮、搅拌、解冻、加热功能于一身。仅需15分钟就能完成宝宝营养美味的一餐辅食。");
        json.put("img", "");
        json.put("type", "5");
        json.put("data", "528825204855");
        json.put("refer", eventEntities.get(1));

        eventEntities.add(new LiveEventBean(json));

        json = new JSONObject();

        json.put("id", "4");
        json.put("avatar", "http://img.alicdn.com/imgextra/i3/2860623240/TB2NytuqVXXXXbZXXXXXXXXXXXX_!!2-tmallfun.png");
        json.put("nick", "618小黑猫");
        json.put("crateTime", "2016-06-18");
        json.put("cont", "[" + pageIndex + "]" + "【宝宝睡袋】日本Hoppetta正品六层纱大号蘑菇睡袋，全程日本设计制造，首创六层纱纺织工艺柔软透气，颠覆传统开放式的设计，宝宝翻踢自如，方便换纸尿裤！");
        json.put("img", "http://img.alicdn.com/imgextra/i3/725324381/TB2ah9fqVXXXXXfXXXXXXXXXXXX_!!0-tmallfun.jpg_640x480Q30s50.jpg");
        json.put("type", "5");
        json.put("data", "41560847231");
        json.put("refer", eventEntities.get(2));

        eventEntities.add(new LiveEventBean(json));

        json = new JSONObject();

        json.put("id", "5");
        json.put("avatar", "http://img.alicdn.com/imgextra/i3/2860623240/TB2NytuqVXXXXbZXXXXXXXXXXXX_!!2-tmallfun.png");
        json.put("nick", "618小黑猫");
        json.put("crateTime", "2016-06-18");
        json.put("cont", "[" + pageIndex + "]" + "天猫小二妈妈天团直播圆满结束，超级福利不容错过，稍后来看回放，直播中推荐的获品，可以在“边看边买”中购买，也可以通过热点主播推荐的链接购买！别忘了先领优惠券哟！");
        json.put("img", "");
        json.put("type", "1");
        json.put("data", "");
        json.put("refer", eventEntities.get(3));

        eventEntities.add(new LiveEventBean(json));

        json = new JSONObject();

        json.put("id", "7");
        json.put("avatar", "http://img.alicdn.com/imgextra/i3/2860623240/TB2NytuqVXXXXbZXXXXXXXXXXXX_!!2-tmallfun.png");
        json.put("nick", "618优惠券");
        json.put("crateTime", "2016-06-18");
        json.put("cont", "[" + pageIndex + "] 铁观音浓香型春茶茶叶250g");
        json.put("img", "http://img2.tbcdn.cn/tfscom/i1/904106740/TB2qkhbmXXXXXXVXpXXXXXXXXXX_!!904106740.jpg_400x400.jpg");
        json.put("type", "20");
        json.put("data", "525507740684");
        // Only this type "20" entry carries the coupon fields couponUrl, couponPrice and
        // couponPayPrice, all as strings.
        json.put("couponUrl", "http://shop.m.taobao.com/shop/coupon.htm?sellerId=1883047203&activityId=a427f95881ff4013bd670941eb14ef71");
        json.put("couponPrice", "40");
        json.put("couponPayPrice", "8");
        json.put("refer", eventEntities.get(4));

        eventEntities.add(new LiveEventBean(json));

        json = new JSONObject();

        json.put("id", "6");
        json.put("avatar", "http://img.alicdn.com/imgextra/i3/2860623240/TB2NytuqVXXXXbZXXXXXXXXXXXX_!!2-tmallfun.png");
        json.put("nick", "618小黑猫");
        json.put("crateTime", "2016-06-18");
        json.put("cont", "[" + pageIndex + "]" + "【宝宝洗护】妙思乐宝宝洗发沐浴露500ml，优选天然营养，植物配方，温和呵护，有效保护宝宝皮肤干细胞，让宝宝爱上洗澡！");
        json.put("img", "http://img.alicdn.com/imgextra/i3/1054973123/TB2s_gEqFXXXXX0XpXXXXXXXXXX_!!1054973123.jpg_430x430q90.jpg");
        json.put("type", "10");
        json.put("data", "http://s.click.taobao.com/lfTXoWx");
        // Only this type "10" entry has a "title", and its "data" holds a link rather than a
        // number.
        json.put("title", "运动年中促");
        json.put("refer", eventEntities.get(5));

        eventEntities.add(new LiveEventBean(json));

        // pageIndex counts calls to this method. Nothing in this class resets it.
        pageIndex++;

        return eventEntities;
    }

    /**
     * pageIndex labels the built entries, while pageNumber counts pages fetched since the last
     * refresh. Example: after initViews, pageIndex is 2 and pageNumber is 1. A fetchPage call then
     * returns entries tagged "[2]" and leaves pageIndex at 3 and pageNumber at 2.
     */
    public int pageIndex = 1;
    public int pageNumber = 1;

    /**
     * Builds the next page first, then increments pageNumber, so the count goes up only after the
     * list is built.
     */
    public List<LiveEventBean> fetchPage() {
        List<LiveEventBean> eventEntities = buildMockEvents();

        pageNumber++;

        return eventEntities;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_live, container, false);
        initViews();
        // Set last, after initViews has finished without throwing.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so the analytics page time covers only the resumed
        // span.
        MobclickAgent.onPageEnd("FragmentLive");
        LogUtil.info("FragmentLive", "@" + this.hashCode() + " onPause = " + getUserVisibleHint());
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentLive");
        resumed = true;
        LogUtil.info("FragmentLive", "@" + this.hashCode() + " onResume = " + getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the hint after the superclass stores it. No loading is tied to visibility
        // here.
        LogUtil.info("FragmentLive", "@" + this.hashCode() + "setUserVisibleHint = " + isVisibleToUser);
    }
}
