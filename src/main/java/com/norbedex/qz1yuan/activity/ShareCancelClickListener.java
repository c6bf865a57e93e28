/*
 * Closes the share page using BackClickListener's finish-and-slide behaviour.
 */
package com.norbedex.qz1yuan.activity;

/**
 * 分享页的取消按钮：关闭分享页
 */
public class ShareCancelClickListener extends BackClickListener {

	public ShareCancelClickListener(ShareActivity activity) {
		super(activity);
	}
}
