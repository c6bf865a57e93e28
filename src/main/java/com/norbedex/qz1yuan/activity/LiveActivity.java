/*
 * Hosts a three-tab live screen in which a custom tab indicator and a ViewPager are wired together
 * in onCreate, with this activity registered as the indicator's tab click and select listener.
 * When a page asks, through the LiveCallback method, to open a product, the activity checks
 * authorization, records the item in history, logs an analytics event and opens the Alibaba trade
 * SDK's item detail page. Results coming back from that SDK arrive in onActivityResult, which
 * hands them to CallbackContext.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.data.ItemHistory;
import com.norbedex.qz1yuan.util.AppHelper;
import com.norbedex.qz1yuan.util.LogUtil;
import com.norbedex.qz1yuan.view.LiveViewPagerIndicator;
import com.norbedex.qz1yuan.view.OnTabClickListener;
import com.norbedex.qz1yuan.view.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播
 */
public class LiveActivity extends AppCompatActivity
        implements LiveCallback, OnTabClickListener, OnTabSelectListener {

    public LiveViewPagerIndicator viewPagerIndicator;
    public ViewPager viewPager;
    public List<Fragment> fragments;
    Dialog loginDialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log("LiveActivity", "requestCode: " + requestCode + " resultCode: " + resultCode);
        try {
            // Every activity result is passed to the SDK's CallbackContext so the SDK can handle
            // results from screens it launched; any exception is only logged, so the activity
            // keeps running.
            CallbackContext.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            LogUtil.log("LiveActivity", e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968604);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        }

        viewPagerIndicator = (LiveViewPagerIndicator) findViewById(R.id.live_viewpager_indicator);
        viewPager = (ViewPager) findViewById(R.id.live_viewpager);

        int marginRight = AppHelper.getInstance().dip2px(this, 20.0F);
        int lineHeight = AppHelper.getInstance().dip2px(this, 8.0F);

        String[] tabs = {"热点直播", "大家说", "边看边买"};

        // The tabs array sets the indicator's labels and, through tabs.length, the pager's
        // offscreen limit, so adding or removing a label here changes both.
        viewPagerIndicator.setParams(marginRight, lineHeight, 0, tabs,
                viewPager, true, true, true,
                this, this);

        // With the limit equal to the tab count (3 pages, limit 3), every page stays retained
        // while swiping, so switching tabs never rebuilds a page.
        viewPager.setOffscreenPageLimit(tabs.length);
        viewPager.setAdapter(new LivePagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        viewPager.setCurrentItem(0);
    }

    @Override
    public void onTabClick(int i, boolean myToggle) {
    }

    @Override
    public void onTabAdded(int i) {

    }

    @Override
    public void onTabChanged(int i) {

    }

    @Override
    public void onTabSelected(int i) {
    }

    @Override
    public void openItemDetail(String itemId) {
        // Unauthorized users only see a message and the method returns early, so neither the
        // analytics event nor the history entry is recorded.
        if (!AppHelper.getInstance().isAuthorized(this)) {
            AppHelper.getInstance().showMessage(getResources().getString(2131099904), this);
            return;
        }
        //友盟事件统计
        MobclickAgent.onEvent(LiveActivity.this, "ShowItemLiveActivity");

        // The item is added to history before the SDK is called, so it is recorded even if showing
        // the detail page later fails.
        ItemHistory.getInstance().add(itemId);
        //调用SDK提供的商品页面
        TradeService tradeService = AlibabaSDK.getService(TradeService.class);
        // exParams carries extra options for the detail page, here only the itemDetailViewType
        // key.
        Map<String, String> exParams = new HashMap<String, String>();
        exParams.put("itemDetailViewType", "taobaoH5");
        ItemDetailPage itemdetailpage = new ItemDetailPage(itemId, exParams);
        TaokeParams taokeParams = new TaokeParams();//淘客参数
        taokeParams.pid = "YOUR_TAOKE_PID";
        // LiveTradeCallback is built with this activity and receives the outcome of the trade
        // page.
        tradeService.show(itemdetailpage, taokeParams, LiveActivity.this,
                null, new LiveTradeCallback(LiveActivity.this));
    }

}
