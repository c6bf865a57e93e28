/*
 * Stand-in for the pull-to-refresh wrapper of the pinned-section list (see PullToRefreshBase):
 * a PinnedSectionListView that can be pulled to refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.hb.views.PinnedSectionListView;

public class PullToRefreshPinnedSectionListView extends PullToRefreshBase<PinnedSectionListView> {

	public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PinnedSectionListView createRefreshableView(Context context) {
		return new PinnedSectionListView(context);
	}
}
