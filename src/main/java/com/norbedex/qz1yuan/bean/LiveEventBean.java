package com.norbedex.qz1yuan.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 直播事件：type为1文字、2商品、3链接、4优惠券，data为商品id或链接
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

	public LiveEventBean(JSONObject json) {
		id = json.getString("id");
		avatar = json.getString("avatar");
		nick = json.getString("nick");
		createTime = json.containsKey("crateTime") ? json.getString("crateTime") : json.getString("crate_time");
		content = json.getString("cont");
		img = json.getString("img");
		type = json.getIntValue("type");
		data = json.getString("data");
	}
}
