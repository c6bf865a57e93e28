/*
 * Shows a chat-style event feed in a vertical RecyclerView. onCreateView captures the host
 * context, inflates fragment_live and then calls initView. initView builds six fixed event records
 * as JSON objects, wraps each in a LiveEventBean and hands the list to a LiveAdapter together with
 * the callback supplied to newInstance. The lifecycle overrides report page start and end to Umeng
 * analytics, keep the resumed flag in step with onResume and onPause, and log visibility changes.
 */
package com.norbedex.qz1yuan.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.util.LogUtil;
import com.norbedex.qz1yuan.view.ContentLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FragmentLiveChat extends BaseFragment {
    /**
     * Host context captured in onCreateView; initView needs it for the layout manager and the
     * adapter, so it must be set before initView runs.
     */
    public Context activity;
    private LiveCallback listener;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemAnimator itemAnimator;
    private LiveAdapter adapter;
    public ContentLayout contentLayout;

    /**
     * Set to true in onCreateView just before initView and never cleared.
     */
    public boolean viewCreated = false;

    /**
     * True between onResume and onPause; each callback sets it after logging or reporting.
     */
    public boolean resumed = false;

    /**
     * Only this factory sets listener; an instance created any other way hands a null callback to
     * the adapter.
     */
    public static FragmentLiveChat newInstance(LiveCallback listener) {
        FragmentLiveChat fragment = new FragmentLiveChat();
        fragment.listener = listener;
        return fragment;
    }

    private boolean loaded = false;

    /**
     * Depends on rootView already being inflated and activity being assigned, which onCreateView
     * does in that order before calling this.
     */
    public void initView() {
        // The back button's click handling is delegated to an OnClickHandler that holds this
        // fragment.
        rootView.findViewById(R.id.left_btn).setOnClickListener(new OnClickHandler(this));
        contentLayout = (ContentLayout) rootView.findViewById(R.id.root_layout);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        // Tells RecyclerView that adapter changes never resize the list itself, so it can skip a
        // full layout pass when items change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        // The feed is built entirely from literal records; nothing here fetches data, so the list
        // always shows the same six entries in insertion order.
        List<LiveEventBean> eventBeen = new ArrayList<>();
        JSONObject msgMap = new JSONObject();
        msgMap.put("id", "1");
        msgMap.put("avatar", "http://img.alicdn.com/imgextra/i2/2860623240/TB2exCXqVXXXXXHXXXXXXXXXXXX_!!2-tmallfun.png");
        msgMap.put("nick", "618主播");
        msgMap.put("crate_time", "2016-06-18");
        msgMap.put("cont", "天猫小二妈妈天团，帮消费者争取最大优惠，必须给力！！！感谢观看小二妈妈618大促直播！");
        msgMap.put("img", "");
        // Records use type 1 with empty img and data, or type 5 with a numeric string in data; the
        // sixth record uses type 10.
        msgMap.put("type", "1");
        msgMap.put("data", "");
        LiveEventBean bean1 = new LiveEventBean(msgMap);
        eventBeen.add(bean1);

        JSONObject msgMap2 = new JSONObject();
        msgMap2.put("id", "2");
        msgMap2.put("avatar", "http://img.alicdn.com/imgextra/i3/2860623240/TB2NytuqVXXXXbZXXXXXXXXXXXX_!!2-tmallfun.png");
        msgMap2.put("nick", "618小黑猫");
        msgMap2.put("crate_time", "2016-06-18");
        msgMap2.put("cont", "【必抢好货】良良凉席，专柜断货王凉席，纯苎麻面料，能有效的减少细菌滋生，防霉祛异味，凉而不冰，柔软舒适，加大尺寸可折叠，精美礼盒包装易收纳。");
        msgMap2.put("img", "https://img.alicdn.com/imgextra/i1/725324381/TB2gPptqVXXXXaRXpXXXXXXXXXX_!!0-tmallfun.jpg_640x480Q30s50.jpg");
        msgMap2.put("type", "5");
        // Values in data are strings, not numbers, so long digit runs keep every digit.
        msgMap2.put("data", "8632253527");
        LiveEventBean bean2 = new LiveEventBean(msgMap2);
        eventBeen.add(bean2);

        JSONObject msgMap3 = new JSONObject();
        msgMap3.put("id", "3");
        msgMap3.put("avatar", "http://img.alicdn.com/imgextra/i3/2860623240/TB2NytuqVXXXXbZXXXXXXXXXXXX_!!2-tmallfun.png");
        msgMap3.put("nick", "618小黑猫");
        msgMap3.put("crate_time", "2016-06-18");
        msgMap3.put("cont", "【宝宝辅食机】BEABA babycook婴儿辅食机，风靡欧洲的Babycook辅食机，是法国高端母婴品牌BEABA的明星产品。它集蒸煮、搅拌、解冻、加热功能于一身。仅需15分钟就能完成宝宝营养美味的一餐辅食。");
        msgMap3.put("img", "");
        msgMap3.put("type", "5");
        msgMap3.put("data", "528825204855");
        LiveEventBean bean3 = new LiveEventBean(msgMap3);
        eventBeen.add(bean3);

        JSONObject msgMap4 = new JSONObject();
        msgMap4.put("id", "4");
        msgMap4.put("avatar", "http://img.alicdn.com/imgextra/i3/2860623240/TB2NytuqVXXXXbZXXXXXXXXXXXX_!!2-tmallfun.png");
        msgMap4.put("nick", "618小黑猫");
        msgMap4.put("crate_time", "2016-06-18");
        msgMap4.put("cont", "【宝宝睡袋】日本Hoppetta正品六层纱大号蘑菇睡袋，全程日本设计制造，首创六层纱纺织工艺柔软透气，颠覆传统开放式的设计，宝宝翻踢自如，方便换纸尿裤！");
        msgMap4.put("img", "http://img.alicdn.com/imgextra/i3/725324381/TB2ah9fqVXXXXXfXXXXXXXXXXXX_!!0-tmallfun.jpg_640x480Q30s50.jpg");
        msgMap4.put("type", "5");
        msgMap4.put("data", "41560847231");
        LiveEventBean bean4 = new LiveEventBean(msgMap4);
        eventBeen.add(bean4);

        JSONObject msgMap5 = new JSONObject();
        msgMap5.put("id", "5");
        msgMap5.put("avatar", "http://img.alicdn.com/imgextra/i3/2860623240/TB2NytuqVXXXXbZXXXXXXXXXXXX_!!2-tmallfun.png");
        msgMap5.put("nick", "618小黑猫");
        msgMap5.put("crate_time", "2016-06-18");
        msgMap5.put("cont", "天猫小二妈妈天团直播圆满结束，超级福利不容错过，稍后来看回放，直播中推荐的获品，可以在“边看边买”中购买，也可以通过热点主播推荐的链接购买！别忘了先领优惠券哟！");
        msgMap5.put("img", "");
        msgMap5.put("type", "1");
        msgMap5.put("data", "");
        LiveEventBean bean5 = new LiveEventBean(msgMap5);
        eventBeen.add(bean5);

        JSONObject msgMap6 = new JSONObject();
        msgMap6.put("id", "6");
        msgMap6.put("avatar", "http://img.alicdn.com/imgextra/i3/2860623240/TB2NytuqVXXXXbZXXXXXXXXXXXX_!!2-tmallfun.png");
        msgMap6.put("nick", "618小黑猫");
        msgMap6.put("crate_time", "2016-06-18");
        msgMap6.put("cont", "【宝宝洗护】妙思乐宝宝洗发沐浴露500ml，优选天然营养，植物配方，温和呵护，有效保护宝宝皮肤干细胞，让宝宝爱上洗澡！");
        msgMap6.put("img", "http://img.alicdn.com/imgextra/i3/1054973123/TB2s_gEqFXXXXX0XpXXXXXXXXXX_!!1054973123.jpg_430x430q90.jpg");
        msgMap6.put("type", "10");
        msgMap6.put("data", "http://s.click.taobao.com/lfTXoWx");
        // This is the only record that carries a title key; the others never set it.
        msgMap6.put("title", "运动年中促");
        LiveEventBean bean6 = new LiveEventBean(msgMap6);
        eventBeen.add(bean6);

        // The adapter receives the same callback given to newInstance, so item interactions go
        // back to whoever created this fragment.
        adapter = new LiveAdapter(activity, eventBeen, listener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only logs the id; tab changes do not reload or scroll this list.
     */
    @Override
    public void onTabChanged(int id) {
        LogUtil.log("FragmentLiveChat", "onTabChanged id: " + id);
    }

    @Override
    public void onTabReset(int id) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_live, container, false);
        // Set before initView so the flag is already true while the list is being built.
        viewCreated = true;
        initView();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page view begun in onResume; the start and end names must match for the
        // duration to be counted.
        MobclickAgent.onPageEnd("FragmentLiveChat");
        LogUtil.info("FragmentLiveChat", "@" + this.hashCode() + " onPause = " + getUserVisibleHint());
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentLiveChat");
        resumed = true;
        LogUtil.info("FragmentLiveChat", "@" + this.hashCode() + " onResume = " + getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs; unlike the list fragment, a visibility change triggers no reload here.
        LogUtil.info("FragmentLiveChat", "@" + this.hashCode() + "setUserVisibleHint = " + isVisibleToUser);

    }
}
