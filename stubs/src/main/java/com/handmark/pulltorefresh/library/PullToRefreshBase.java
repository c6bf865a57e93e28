/*
 * Stand-in for Chris Banes' Android-PullToRefresh (PullToRefreshBase): a vertical layout holding
 * a list between a header and a footer label. Dragging down at the top of the list (or up at its
 * end, in Mode.BOTH) past a threshold and letting go starts a refresh: the label shows the
 * refreshing text and the listener is called, until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * The list never moves with the finger and the labels are plain text with no image or animation,
 * unlike Android-PullToRefresh, which scrolls the content and a loading layout with the pull and
 * eases them back after onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	/**
	 * Only two modes exist here; the library also has DISABLED, PULL_FROM_END and
	 * MANUAL_REFRESH_ONLY.
	 */
	public enum Mode {
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshBase refreshView);
	}

	public interface OnRefreshListener2 {
		void onPullDownToRefresh(PullToRefreshBase refreshView);

		void onPullUpToRefresh(PullToRefreshBase refreshView);
	}

	/** The texts the labels show while pulling, past the threshold, and while refreshing. */
	public static class LoadingLayoutProxy {
		CharSequence pullLabel = "下拉刷新";
		CharSequence releaseLabel = "释放开始刷新";
		CharSequence refreshingLabel = "正在刷新";

		public void setPullLabel(CharSequence label) {
			pullLabel = label;
		}

		public void setReleaseLabel(CharSequence label) {
			releaseLabel = label;
		}

		public void setRefreshingLabel(CharSequence label) {
			refreshingLabel = label;
		}
	}

	private final T refreshableView;
	private final TextView headerLabel;
	private final TextView footerLabel;
	private final LoadingLayoutProxy labels = new LoadingLayoutProxy();
	private final int touchSlop;
	private final float threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener listener;
	private OnRefreshListener2 listener2;
	private boolean refreshing;
	private float downY;
	/** 1 pulling from the start, -1 from the end, 0 not pulling */
	private int pull;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = 60 * getResources().getDisplayMetrics().density;
		headerLabel = label(context);
		refreshableView = createRefreshableView(context);
		refreshableView.setId(android.R.id.list);
		footerLabel = label(context);
		addView(headerLabel);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerLabel);
	}

	protected abstract T createRefreshableView(Context context);

	private static TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, 20, 0, 20);
		label.setVisibility(GONE);
		return label;
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public LoadingLayoutProxy getLoadingLayoutProxy() {
		return labels;
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2 listener) {
		this.listener2 = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerLabel.setVisibility(GONE);
		footerLabel.setVisibility(GONE);
	}

	private boolean atStart() {
		T list = refreshableView;
		return list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
	}

	private boolean atEnd() {
		T list = refreshableView;
		int last = list.getChildCount() - 1;
		return last < 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(last).getBottom() <= list.getHeight();
	}

	private void track(MotionEvent event) {
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				pull = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (pull == 0 && !refreshing) {
					if (dy > touchSlop && atStart()) {
						pull = 1;
					} else if (dy < -touchSlop && mode == Mode.BOTH && atEnd()) {
						pull = -1;
					}
				}
				if (pull != 0) {
					TextView label = pull > 0 ? headerLabel : footerLabel;
					label.setText(dy * pull > threshold ? labels.releaseLabel : labels.pullLabel);
					label.setVisibility(VISIBLE);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pull != 0) {
					TextView label = pull > 0 ? headerLabel : footerLabel;
					if (event.getActionMasked() == MotionEvent.ACTION_UP && dy * pull > threshold) {
						refreshing = true;
						label.setText(labels.refreshingLabel);
						if (listener != null) {
							listener.onRefresh(this);
						} else if (listener2 != null && pull > 0) {
							listener2.onPullDownToRefresh(this);
						} else if (listener2 != null) {
							listener2.onPullUpToRefresh(this);
						}
					} else {
						label.setVisibility(GONE);
					}
				}
				pull = 0;
				break;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		track(event);
		return pull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
			track(event);
		}
		return true;
	}
}
