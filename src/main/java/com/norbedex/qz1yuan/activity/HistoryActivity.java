/*
 * Lists viewed item ids from ItemHistory in a plain text list; tapping a row opens that item's
 * detail. Detail opening is shared through LiveCallback. A user who is not signed in gets the
 * sign-in dialog instead of the detail. Each opening is counted as an analytics event, added to
 * the history again, and shown through the trade SDK with the H5 detail view and a TradeCallback.
 */
package com.norbedex.qz1yuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.callback.LiveCallback;
import com.norbedex.qz1yuan.data.ItemHistory;
import com.norbedex.qz1yuan.util.AppHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览记录：浏览过的商品，最新的在前，点击打开商品详情
 */
public class HistoryActivity extends BaseActivity implements LiveCallback, AdapterView.OnItemClickListener {
	/**
	 * The same list handed to the adapter, so a row position indexes straight into it.
	 */
	private List<String> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		items = ItemHistory.getInstance().getItems();
		ListView listView = (ListView) findViewById(R.id.lv_history);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openItemDetail(items.get(position));
	}

	@Override
	public void openItemDetail(String itemId) {
		// Without authorization the detail is never opened; the sign-in dialog is shown and the
		// method returns.
		if (!AppHelper.getInstance().isAuthorized(this)) {
			AppHelper.getInstance().showSignDialog(getResources().getString(R.string.sign_dialog_title), this);
			return;
		}
		MobclickAgent.onEvent(this, "ShowItemHistoryActivity");
		// Records the item again each time it is opened from here.
		ItemHistory.getInstance().add(itemId);
		Map<String, String> exParams = new HashMap<String, String>();
		// Asks the SDK to show the detail as an H5 page rather than its default view.
		exParams.put("itemDetailViewType", "taobaoH5");
		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = "YOUR_TAOKE_PID";
		AlibabaSDK.getService(TradeService.class).show(new ItemDetailPage(itemId, exParams), taokeParams, this, null, new TradeCallback(this));
	}
}
