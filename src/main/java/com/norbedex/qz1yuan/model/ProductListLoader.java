/*
 * Loads category products page by page through BeeQuery and keeps them in one shared list. Page
 * indexes are zero-based here but are sent one-based to the server, and page remembers the last
 * index that returned items. Each response, whether it succeeded or not, is then passed to every
 * registered listener.
 */
package com.norbedex.qz1yuan.model;

import android.content.Context;

import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.BeeQuery;
import com.BeeFramework.model.BusinessResponse;
import com.alibaba.fastjson.JSON;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.Constants;
import com.norbedex.qz1yuan.bean.ProductBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 按分类分页加载商品（/v2/api/get_product_by_category/），每次应答后通知各监听者
 */
public class ProductListLoader {

	public final ArrayList<ProductBean> products = new ArrayList<ProductBean>();
	private final Context context;
	private final List<BusinessResponse> listeners = new ArrayList<BusinessResponse>();
	/** 已加载到的页，从0起 */
	private int page = -1;

	public ProductListLoader(Context context) {
		this.context = context;
	}

	public void addResponseListener(BusinessResponse listener) {
		listeners.add(listener);
	}

	public void loadNextPage(String category) {
		loadPage(category, page + 1);
	}

	/** 加载第index页（从0起）；第0页替换已有的商品 */
	public void loadPage(String category, final int index) {
		BeeCallback cb = new BeeCallback() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				JSONArray data = json == null ? null : json.optJSONArray("data");
				if (data != null) {
					// Clearing waits until data arrives, so a failed first-page request keeps the
					// old list.
					if (index == 0) {
						products.clear();
					}
					for (int i = 0; i < data.length(); i++) {
						products.add(new ProductBean(JSON.parseObject(data.optJSONObject(i).toString())));
					}
					// An empty page leaves page unchanged, so the next loadNextPage asks for the
					// same index again.
					if (data.length() > 0) {
						page = index;
					}
				}
				for (BusinessResponse listener : listeners) {
					try {
						listener.onMessageResponse(url, json, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		try {
			// URL-encodes the category and sends index 0 as page=1.
			cb.url("/v2/api/get_product_by_category/?category=" + URLEncoder.encode(category, "UTF-8") + "&page=" + (index + 1));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
		cb.type(JSONObject.class).method(Constants.METHOD_GET);
		new BeeQuery(context).ajaxAbsolute(cb);
	}
}
