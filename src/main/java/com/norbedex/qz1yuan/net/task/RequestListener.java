/*
 * RequestManager calls one of these once per request, with the raw answer text or the error.
 */
package com.norbedex.qz1yuan.net.task;

/**
 * 请求结果回调，在主线程调用
 */
public interface RequestListener {
	void onComplete(String value);

	void onError(RequestError error);
}
