/*
 * Entry point for server requests: each call wraps a URL, a parameter map and a listener in a
 * UrlRequest and queues it on the shared RequestManager, and fetchList first builds a one-entry
 * map holding the list type.
 */
package com.norbedex.qz1yuan.data;

import com.norbedex.qz1yuan.net.request.RequestManager;
import com.norbedex.qz1yuan.net.request.UrlRequest;
import com.norbedex.qz1yuan.net.task.RequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品、专题、分类等接口的请求入口
 */
public class ProductApi {

	public static void request(String url, Map<String, Object> params, RequestListener callback) {
		RequestManager.getInstance().addRequest(new UrlRequest(url, params, callback));
	}

	/** 按列表类型（today、man、buy9等）取列表 */
	public static void fetchList(String link, String type, RequestListener callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		request(link, params, callback);
	}
}
