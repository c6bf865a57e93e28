/*
 * Shows a two-column grid of products. requestProducts asks ProductApi for page 1 with a size of
 * 50, using the Intent URL when one is given and a fixed category URL otherwise. The
 * ResponseCallback hands the parsed MapBean to loadData, which swaps in the products list and
 * redraws ProductAdapter. openItemDetail checks authorization, records the item in ItemHistory and
 * opens it through the trade SDK as an H5 page.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.bumptech.glide.Glide;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.bean.ProductBean;
import com.norbedex.qz1yuan.data.ItemHistory;
import com.norbedex.qz1yuan.data.ProductApi;
import com.norbedex.qz1yuan.data.base.ResponseCallback;
import com.norbedex.qz1yuan.util.AppHelper;
import com.norbedex.qz1yuan.util.LogUtil;
import com.norbedex.qz1yuan.view.ContentLayout;
import com.norbedex.qz1yuan.view.SpaceItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reuses the topic layout. products is public, and ProductAdapter is constructed with this
 * activity.
 */
@SuppressWarnings(value = {"unchecked"})
public class TopicActivity2 extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private String title;
    private String desc;
    private String url;
    private String data;

    Dialog loadingDialog;
    public ContentLayout contentLayout;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemAnimator itemAnimator;

    public List<ProductBean> products;
    private ProductAdapter adapter;

    public ResponseCallback productLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);

        Intent intent = getIntent();
        title = intent.getStringExtra("TOPIC_ACTIVITY_TITLE");
        desc = intent.getStringExtra("TOPIC_ACTIVITY_DESC");
        data = intent.getStringExtra("TOPIC_ACTIVITY_DATA");
        url = intent.getStringExtra("TOPIC_ACTIVITY_URL");

        // The title is set to a fixed string whatever the extra contained.
        title = "专题活动";
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        ImageView productImage = (ImageView) this.findViewById(R.id.product_image);
        // Loads a bundled image into the header view with center crop.
        Glide.with(TopicActivity2.this).load(R.mipmap.coffee).centerCrop().into(productImage);

        this.initViews();
    }

    public void initViews() {
        contentLayout = (ContentLayout)this.findViewById(R.id.content_layout);
        recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        // Two columns, matching the span count of 2 given to SpaceItemDecoration below.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        adapter = new ProductAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.refresh_view);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);

        // Converts 8dp to pixels for the current screen density and uses that as the gap between
        // grid cells.
        recyclerView.addItemDecoration(new SpaceItemDecoration(2,
                AppHelper.getInstance().dip2px(TopicActivity2.this, 8.0F)));

        //请求数据回调函数
        this.productLoader = new ResponseCallback(this.contentLayout) {

            @Override
            public void onComplete(String value) {
                super.onComplete(value);
                loadData(dataBean);
            }
        };

        // Selects content layer 1, then posts the spinner start so it runs after the view is
        // attached.
        contentLayout.setViewLayer(1);
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        // The first load, and every pull-to-refresh, goes through requestProducts.
        this.requestProducts();
    }

    @Override
    public void onRefresh() {
        LogUtil.log("TopicActivity", "onRefresh...");
        this.requestProducts();
    }

    public void requestProducts() {
        // The fixed URL, with cid 26 and type 2, applies only when no URL extra was passed. Page 1
        // is then appended with &, so a URL from the Intent must already carry a query string.
        String requestUrl = String.format("http://shop.example/yyttq/category_index/get/?cid=%s&type=%s", "26", "2");
        if (url != null) requestUrl = url;
        HashMap<String, Object> params = new HashMap<String, Object>();
        // size 50 is sent as a request parameter. Only page 1 is ever requested, so there is no
        // later paging.
        params.put("size", 50);
        ProductApi.request(requestUrl + "&page=1", params, productLoader);
    }

    @SuppressWarnings("unchecked")
    private void loadData(MapBean mapBean) {
        // Stops the spinner on every response, whether or not it succeeded.
        refreshLayout.setRefreshing(false);
        if (mapBean != null && mapBean.getStatus() == 1) {
            // Replaces the list reference instead of appending to it. A failed response leaves the
            // previous products in place.
            products = (ArrayList<ProductBean>) mapBean.get("data");
            adapter.notifyDataSetChanged();
        }
    }

    // An unauthorized user gets only the sign-in dialog. Otherwise the view is counted, the id is
    // added to ItemHistory, and the item page opens as an H5 page carrying the Taoke pid, with
    // failures only logged.
    public void openItemDetail(final String itemId) {
        if (!AppHelper.getInstance().isAuthorized(TopicActivity2.this)) {
            AppHelper.getInstance().showSignDialog(getResources().getString(R.string.sign_dialog_title), this);
            return;
        }

        MobclickAgent.onEvent(this, "ShowItemMainActivity");
        ItemHistory.getInstance().add(itemId);

        TradeService tradeService = AlibabaSDK.getService(TradeService.class);
        Map<String, String> exParams = new HashMap<String, String>();
        exParams.put("itemDetailViewType", "taobaoH5"); //使用H5页面打开

        ItemDetailPage itemPage = new ItemDetailPage(itemId, exParams);

        TaokeParams taokeParams = new TaokeParams();
        taokeParams.pid = "YOUR_TAOKE_PID";

        tradeService.show(itemPage, taokeParams, TopicActivity2.this, null, new TradeProcessCallback() {
            @Override
            public void onFailure(int code, String msg) {
                //failed here
                LogUtil.log("MainActivity", "code:" + code + " msg:" + msg);
            }

            @Override
            public void onPaySuccess(TradeResult tradeResult) {
            }
        });
    }
}
