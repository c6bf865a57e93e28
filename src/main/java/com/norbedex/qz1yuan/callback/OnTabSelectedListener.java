/*
 * Callback that scrolls a page's list back to its top.
 */
package com.norbedex.qz1yuan.callback;

/**
 * 再次点击当前标签时，列表回到顶部
 */
public interface OnTabSelectedListener {
	void scrollToTop();
}
