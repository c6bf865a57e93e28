package com.norbedex.qz1yuan.activity;

import android.view.View;

import com.norbedex.qz1yuan.R;

/**
 * 分享页的取消按钮：关闭分享页
 */
public class ShareCancelClickListener implements View.OnClickListener {

	private final ShareActivity activity;

	public ShareCancelClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
