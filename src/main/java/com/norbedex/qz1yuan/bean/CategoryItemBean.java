/*
 * Category parsed from a fastjson object. It copies cid, name and icon into fields and keeps the
 * source object.
 */
package com.norbedex.qz1yuan.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 分类：id、名称、图标与下一级分类
 */
public class CategoryItemBean {

	public String cid;
	public String name;
	public String icon;
	/**
	 * The whole source object is kept for fields not copied out.
	 */
	public JSONObject json;

	public CategoryItemBean(JSONObject json) {
		this.json = json;
		// A missing key gives null for each of these fields.
		this.cid = json.getString("cid");
		this.name = json.getString("name");
		this.icon = json.getString("icon");
	}
}
