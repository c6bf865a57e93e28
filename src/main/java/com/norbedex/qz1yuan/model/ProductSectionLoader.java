/*
 * Fetches one category's product sections with a GET request through BeeQuery, with file caching,
 * and stores the answer's data array in products. It then passes the raw answer to each listener
 * in the order they were added. Listeners read products from inside their callback, since it has
 * already been replaced by then. A listener added after an answer arrives is only told about later
 * answers.
 */
package com.norbedex.qz1yuan.model;

import android.content.Context;

import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.BeeQuery;
import com.BeeFramework.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载一个分类当天的商品分区（/v2/api/get_product_list/，热卖为/v2/hot/get_hot/），每次应答后通知各监听者。
 * products是分区数组，每个分区有title与items（商品）
 */
public class ProductSectionLoader {

	/**
	 * Empty until the first answer comes back. Set to a fresh empty array when an answer has no
	 * JSON or no data array.
	 */
	public JSONArray products = new JSONArray();
	private final Context context;
	private final List<BusinessResponse> listeners = new ArrayList<BusinessResponse>();

	public ProductSectionLoader(Context context) {
		this.context = context;
	}

	public void addResponseListener(BusinessResponse listener) {
		listeners.add(listener);
	}

	/** 从服务器重新加载分类 */
	public void loadCategory(String category) {
		switchCategory(category, true);
	}

	/** 切换到分类；refresh为false时可用缓存的应答 */
	public void switchCategory(String category, boolean refresh) {
		BeeCallback cb = new BeeCallback() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				JSONArray data = json == null ? null : json.optJSONArray("data");
				products = data == null ? new JSONArray() : data;
				for (BusinessResponse listener : listeners) {
					try {
						listener.onMessageResponse(url, json, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// "hot" has its own address. Any other category becomes the type query value, so "man"
		// requests /v2/api/get_product_list/?type=man.
		cb.url("hot".equals(category) ? "/v2/hot/get_hot/" : "/v2/api/get_product_list/?type=" + category);
		cb.type(JSONObject.class).method(Constants.METHOD_GET);
		cb.fileCache(true).refresh(refresh);
		new BeeQuery(context).ajaxAbsolute(cb);
	}
}
