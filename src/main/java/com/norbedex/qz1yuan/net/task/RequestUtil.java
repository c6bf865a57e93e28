/*
 * Adds the shared device and version parameters to request addresses. Turns answer text into a
 * MapBean, converting arrays made wholly of objects with num_iid into ProductBean lists.
 */
package com.norbedex.qz1yuan.net.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norbedex.qz1yuan.QzApplication;
import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.bean.ProductBean;

import java.util.ArrayList;

/**
 * 请求地址的公共参数与应答解析
 */
public class RequestUtil {

	/** 在地址后加上公共参数：设备与版本 */
	public static String buildUrl(String url) {
		// Picks the separator by whether a query already exists: a/b gets ?device=android&ver=...,
		// while a/b?x=1 gets &device=android&ver=....
		return url + (url.contains("?") ? "&" : "?") + "device=android&ver=" + versionName();
	}

	static String versionName() {
		try {
			QzApplication app = QzApplication.getInstance();
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** 把应答JSON解析为MapBean，data与slides中的商品转为ProductBean；无法解析时返回null */
	public static MapBean parse(String value) {
		JSONObject json;
		try {
			json = JSON.parseObject(value);
		} catch (RuntimeException e) {
			return null;
		}
		if (json == null) {
			return null;
		}
		MapBean bean = new MapBean();
		for (String key : json.keySet()) {
			Object item = json.get(key);
			bean.put(key, item instanceof JSONArray ? toList((JSONArray) item) : item);
		}
		return bean;
	}

	private static ArrayList<Object> toList(JSONArray array) {
		boolean products = true;
		for (Object item : array) {
			// An empty array leaves products true and becomes an empty list. A single non-product
			// item keeps the whole array as raw items.
			products &= item instanceof JSONObject && ((JSONObject) item).containsKey("num_iid");
		}
		ArrayList<Object> list = new ArrayList<Object>();
		for (Object item : array) {
			list.add(products ? new ProductBean((JSONObject) item) : item);
		}
		return list;
	}
}
