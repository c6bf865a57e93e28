/*
 * Holds a failed request's status code and reason; toString joins them with a space, as "404 Not
 * Found".
 */
package com.norbedex.qz1yuan.net.task;

/**
 * 请求失败：HTTP状态码（网络错误时为0）与原因
 */
public class RequestError {

	public final int code;
	public final String message;

	public RequestError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		return code + " " + message;
	}
}
