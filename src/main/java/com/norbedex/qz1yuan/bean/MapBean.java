/*
 * HashMap holding a parsed response, with typed getters. Each getter converts Number, String or
 * Boolean values and falls back to a default when a value is missing or cannot be parsed.
 */
package com.norbedex.qz1yuan.bean;

import java.util.HashMap;

/**
 * 解析后的接口应答：status、page、updateTime、data列表、slides、缓存标志等
 */
public class MapBean extends HashMap<String, Object> {

	/** 应答状态：1成功，2没有更多数据 */
	public int getStatus() {
		// Returns 0 when status is missing or not an integer.
		return getInt("status", 0);
	}

	/** 应答来自本地缓存（网络请求失败时） */
	public boolean isFromCache() {
		return getBoolean("fromCache");
	}

	/**
	 * A Number is truncated by intValue, so 1.5 gives 1. Other values are parsed from their text,
	 * so "12" gives 12 but "1.5" gives defaultValue.
	 */
	public int getInt(String key, int defaultValue) {
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return value == null ? defaultValue : Integer.parseInt(value.toString());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Returns -1 when the value is missing or unparsable.
	 */
	public long getLong(String key) {
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			return value == null ? -1 : Long.parseLong(value.toString());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String key) {
		Object value = get(key);
		// A Boolean is returned as is. Otherwise only "true" or a value whose text is "1" counts.
		// For example, Integer 1 is true, while null becomes "null" and is false.
		return value instanceof Boolean ? (Boolean) value : "true".equals(value) || "1".equals(String.valueOf(value));
	}
}
