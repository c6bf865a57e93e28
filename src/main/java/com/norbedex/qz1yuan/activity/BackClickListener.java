/*
 * Closes the page it is attached to, then plays the push-left animations.
 * overridePendingTransition is called right after finish() so the animation applies to this
 * closing.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Activity;
import android.view.View;

import com.norbedex.qz1yuan.R;

/**
 * 标题栏返回按钮：关闭页面
 */
public class BackClickListener implements View.OnClickListener {

	private final Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
