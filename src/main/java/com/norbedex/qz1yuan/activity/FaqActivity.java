/*
 * Shows the static FAQ layout and adds nothing beyond BaseActivity's settings and analytics setup.
 */
package com.norbedex.qz1yuan.activity;

import android.os.Bundle;

import com.norbedex.qz1yuan.R;

/**
 * 帮助中心：常见问题的说明
 */
public class FaqActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
	}
}
