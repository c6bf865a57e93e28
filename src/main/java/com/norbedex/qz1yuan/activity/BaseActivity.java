/*
 * Shared base for app pages: every page opens the settings preferences on creation and reports
 * resume and pause to the analytics library. onBackAction gives title-bar back buttons a
 * layout-wired way to close the page.
 */
package com.norbedex.qz1yuan.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类：统计页面的显示，标题栏返回按钮关闭页面
 */
public class BaseActivity extends AppCompatActivity {

	/** 应用设置（如大图列表模式list_big_mode） */
	public SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned in onCreate, so it is null in a subclass until super.onCreate has run.
		preferences = getSharedPreferences("settings", MODE_PRIVATE);
	}

	/** 标题栏返回按钮 */
	public void onBackAction(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause below so the analytics library sees each page visit start and end.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
