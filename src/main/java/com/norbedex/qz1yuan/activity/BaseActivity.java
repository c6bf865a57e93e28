package com.norbedex.qz1yuan.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类：统计页面的显示，标题栏返回按钮关闭页面
 */
public class BaseActivity extends AppCompatActivity {

	/** 标题栏返回按钮 */
	public void onBackAction(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
