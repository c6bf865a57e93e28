/*
 * Base for tab pages. It gives the hosting screen three empty hooks to override, and holds a root
 * view and a LiveCallback reference for subclasses.
 */
package com.norbedex.qz1yuan.fragment;

import androidx.fragment.app.Fragment;
import android.view.View;

import com.norbedex.qz1yuan.callback.LiveCallback;

/**
 * 各标签页的基类：底部标签切换时由主界面通知
 */
public class BaseFragment extends Fragment {

	public View rootView;

	public LiveCallback liveCallback;

	/** 主界面或上级页面切换了标签 */
	public void onTabChanged(int tabId) {
	}

	/** 本页在上级页面中被选中 */
	public void onSecondaryTabChanged(int position) {
	}

	/** 标签被重置 */
	public void onTabReset(int tabId) {
	}
}
