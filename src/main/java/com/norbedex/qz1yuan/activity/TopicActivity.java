/*
 * Shows a topic page loaded from the URL in the Intent. ProductApi fetches it, and a
 * ResponseCallback bound to the ContentLayout hands the parsed MapBean to loadData. loadData
 * rebuilds items as an optional header, rows of two TopicBeans each, and a footer, then tells
 * TopicAdapter to redraw. Pull-to-refresh and the ContentLayout reload both repeat the same
 * request, and the more-products view opens TopicActivity2 with the same title, description and
 * URL. openItemDetail checks authorization, records the item in ItemHistory and opens it through
 * the trade SDK.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.bean.TopicBean;
import com.norbedex.qz1yuan.data.ItemHistory;
import com.norbedex.qz1yuan.data.ProductApi;
import com.norbedex.qz1yuan.data.base.ResponseCallback;
import com.norbedex.qz1yuan.util.AppHelper;
import com.norbedex.qz1yuan.util.LogUtil;
import com.norbedex.qz1yuan.view.ContentLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps items, contentLayout, pageLoader and the view type codes non-private. TopicAdapter and
 * TopicItem are both constructed with this activity.
 */
@SuppressWarnings(value = {"unchecked"})
public class TopicActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private String title;
    private String desc;
    private String topicId;
    private String url;
    String imageUrl;

    Dialog loadingDialog;
    public ContentLayout contentLayout;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private RecyclerView.ItemAnimator itemAnimator;
    private View moreView;

    // Replaced by a new list on each successful load, and null until the first one.
    public List<TopicItem> items;
    private TextView titleView;
    private TopicAdapter adapter;
    RecyclerView.LayoutManager layoutManager;

    public ResponseCallback pageLoader;

    // View type codes for the list rows. viewTypeFooter is passed explicitly when the footer item
    // is built in loadData.
    public final int viewTypeHeader = 100;
    public final int viewTypeItem = 200;
    public final int viewTypeFooter = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);

        Intent intent = getIntent();
        title = intent.getStringExtra("TOPIC_ACTIVITY_TITLE");
        desc = intent.getStringExtra("TOPIC_ACTIVITY_DESC");
        topicId = intent.getStringExtra("TOPIC_ACTIVITY_ID");
        url = intent.getStringExtra("TOPIC_ACTIVITY_URL");

        // Falls back to a default title when the caller passes none. loadData later compares the
        // server's title against this value.
        if (TextUtils.isEmpty(title)) {
            title = "专题活动";
        }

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

        titleView = (TextView)this.findViewById(R.id.txt_title);
        titleView.setText(title);
        moreView = this.findViewById(R.id.ll_more_product);

        this.initViews();
    }

    public void initViews() {
        contentLayout = (ContentLayout)this.findViewById(R.id.content_layout);
        recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        adapter = new TopicAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.refresh_view);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);

        //请求数据回调函数
        this.pageLoader = new ResponseCallback(this.contentLayout) {

            // Runs the base class handling first, then passes the dataBean field on the callback
            // to loadData.
            @Override
            public void onComplete(String value) {
                super.onComplete(value);
                loadData(this.dataBean);
            }
        };

        // Selects content layer 1 up front. The spinner is turned on through post, so the call
        // runs after the view is attached.
        contentLayout.setViewLayer(1);
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        // A reload from the content layout sends the same topic request again.
        contentLayout.setOnReloadListener(new ContentLayout.OnReloadListener() {
            @Override
            public void onReload() {
                requestTopicData();
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Forwards the title, description and URL, but not topicId.
                Intent intent = new Intent(TopicActivity.this, TopicActivity2.class);
                intent.putExtra("TOPIC_ACTIVITY_TITLE", title);
                intent.putExtra("TOPIC_ACTIVITY_DESC", desc);
                intent.putExtra("TOPIC_ACTIVITY_URL", url);
                startActivity(intent);
            }
        });

        this.requestTopicData();
    }

    @Override
    public void onRefresh() {
        LogUtil.log("TopicActivity", "onRefresh...");
        this.requestTopicData();
    }

    // Sends no extra parameters, so the Intent URL alone defines the request. This one method
    // serves the first load, pull-to-refresh and reload.
    public void requestTopicData() {
        ProductApi.request(url, null, pageLoader);
    }

    @SuppressWarnings("unchecked")
    private void loadData(MapBean mapBean) {
        // Stops the spinner on every response, whether or not it succeeded.
        refreshLayout.setRefreshing(false);
        if (mapBean != null && mapBean.getStatus() == 1) {

            contentLayout.setViewLayer(1);
            items = new ArrayList<TopicItem>();

            String newTitle = mapBean.getString("title");
            imageUrl = mapBean.getString("img");

            // The toolbar text changes only when the server title differs from the current one.
            if (!newTitle.equals(this.title)) {
                titleView.setText(newTitle);
            }

            // A header row is added only when img is present and starts with "http".
            if (imageUrl != null && imageUrl.startsWith("http")) {
                TopicItem headerItem = new TopicItem(this);
                items.add(headerItem);
            }

            TopicBean topicBean1, topicBean2;
            List<TopicBean> topicBeanList = (ArrayList<TopicBean>) mapBean.get("data");

            // Pairs products two per row. With 5 products, i takes the values 0, 2 and 4, giving
            // rows (0,1), (2,3) and (4,null), so the last row of an odd list has a null second
            // bean.
            for (int i = 0; i < topicBeanList.size(); i=i+2) {
                topicBean1 = topicBeanList.get(i);
                topicBean2 = null;

                if (i+1 < topicBeanList.size()) {
                    topicBean2 = topicBeanList.get(i+1);
                }

                TopicItem item = new TopicItem(this, topicBean1, topicBean2);
                items.add(item);
            }

            // The footer is always the last item, even when no product rows were added.
            TopicItem footerItem = new TopicItem(this, viewTypeFooter);
            items.add(footerItem);

            adapter.notifyDataSetChanged();

            // Shows the more-products view only when more than 10 products arrive. Nothing in this
            // class hides it again after that.
            if (topicBeanList.size() > 10) {
                moreView.setVisibility(View.VISIBLE);
            }
        }
    }

    // An unauthorized user gets only the sign-in dialog. Otherwise the view is counted, the id is
    // added to ItemHistory, and the item page opens as an H5 page carrying the Taoke pid.
    public void openItemDetail(final String itemId) {
        if (!AppHelper.getInstance().isAuthorized(TopicActivity.this)) {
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

        // Failures are only logged, and a successful payment triggers no action here.
        tradeService.show(itemPage, taokeParams, TopicActivity.this, null, new TradeProcessCallback() {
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
