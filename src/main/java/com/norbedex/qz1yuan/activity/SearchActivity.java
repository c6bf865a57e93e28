/*
 * Takes a keyword, and if it is not blank, opens the site's search results for it in
 * WebViewActivity with the keyword as the page title.
 */
package com.norbedex.qz1yuan.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.util.AppHelper;

/**
 * 搜索：输入关键词，在网页界面打开淘宝的搜索结果
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private EditText keywordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		keywordView = (EditText) findViewById(R.id.et_search);
		findViewById(R.id.btn_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimmed first, so input made only of spaces counts as empty and shows the message
		// instead.
		String keyword = keywordView.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			AppHelper.getInstance().showMessage(getString(R.string.search_empty), this);
			return;
		}
		// Uri.encode makes the keyword safe in a query, so "red shoes" is sent as "red%20shoes".
		WebViewActivity.startWebView(this, "https://s.m.taobao.com/h5?q=" + Uri.encode(keyword), keyword);
	}
}
