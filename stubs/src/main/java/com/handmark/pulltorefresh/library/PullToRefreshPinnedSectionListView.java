/*
 * Stand-in for the pull-to-refresh wrapper of the pinned-section list (see PullToRefreshBase):
 * a com.a.a.a list that can be pulled to refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.a.a.a;

public class PullToRefreshPinnedSectionListView extends PullToRefreshBase<a> {

	public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected a createRefreshableView(Context context) {
		return new a(context);
	}
}
