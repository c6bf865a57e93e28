/*
 * Stand-in for the pinned-section list PinnedSectionListView: a ListView whose adapter names the
 * row types to pin; the last such row at or above the first visible row is drawn over the top of
 * the list once it scrolls out, with a shadow under it unless turned off.
 */
package com.hb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The pinned row is only drawn, never pushed up by the next section and never given touches,
 * unlike the library's list, which slides it off as the following section arrives and passes
 * clicks on it through.
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[]{0x40000000, 0});
	private boolean shadowVisible = true;
	private View pinnedView;

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		invalidate();
	}

	private boolean isPinned(int position) {
		ListAdapter adapter = getAdapter();
		ListAdapter inner = adapter instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
		return inner instanceof PinnedSectionListAdapter
				&& ((PinnedSectionListAdapter) inner).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int first = getFirstVisiblePosition();
		if (getCount() == 0 || getChildCount() == 0 || first == 0 && getChildAt(0).getTop() >= 0) {
			return;
		}
		int section = first;
		while (section >= 0 && !isPinned(section)) {
			section--;
		}
		if (section < 0) {
			return;
		}
		pinnedView = getAdapter().getView(section, pinnedView, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		pinnedView.draw(canvas);
		if (shadowVisible) {
			int height = pinnedView.getMeasuredHeight();
			shadow.setBounds(0, height, width, height + (int) (6 * getResources().getDisplayMetrics().density));
			shadow.draw(canvas);
		}
		canvas.restore();
	}
}
