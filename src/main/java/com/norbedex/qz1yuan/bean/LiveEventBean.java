/*
 * Live feed event built from a fastjson object. It copies each field into a public field that
 * LiveAdapter reads when drawing rows and handling clicks.
 */
package com.norbedex.qz1yuan.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 直播事件：type为1文字、5和15商品、10链接、20优惠券，data为商品id或链接；优惠券带领券地址couponUrl，链接带标题title
 */
public class LiveEventBean {

	public String id;
	public String avatar;
	public String nick;
	public String createTime;
	public String content;
	public String img;
	public int type;
	public String data;
	public String title;
	public String couponUrl;

	public LiveEventBean(JSONObject json) {
		id = json.getString("id");
		avatar = json.getString("avatar");
		nick = json.getString("nick");
		// Uses crateTime if present, otherwise crate_time, so either key spelling fills
		// createTime.
		createTime = json.containsKey("crateTime") ? json.getString("crateTime") : json.getString("crate_time");
		// The message text is read from the key cont.
		content = json.getString("cont");
		img = json.getString("img");
		// A missing type reads as 0, which LiveAdapter draws as a text row.
		type = json.getIntValue("type");
		data = json.getString("data");
		title = json.getString("title");
		couponUrl = json.getString("couponUrl");
	}
}
