/*
 * Product backed by a fastjson object. Each getter reads its key from the stored object on every
 * call instead of copying fields.
 */
package com.norbedex.qz1yuan.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 商品，由接口应答的JSON对象构造
 */
public class ProductBean implements TopicBean {

	/**
	 * No fields are copied out, so getters return whatever the object holds when called.
	 */
	private final JSONObject json;

	public ProductBean(JSONObject json) {
		this.json = json;
	}

	public String getString(String key) {
		return json.getString(key);
	}

	public String getItemId() {
		// The item id is read from num_iid.
		return json.getString("num_iid");
	}

	public String getTitle() {
		return json.getString("title");
	}

	public String getPic() {
		return json.getString("pic_url");
	}

	public String getPrice() {
		return json.getString("price");
	}

	public String getOriginPrice() {
		return json.getString("origin_price");
	}
}
