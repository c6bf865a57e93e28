/*
 * Leaves space above each grid cell and splits horizontal space so both outer edges and every gap
 * between columns get the full space.
 */
package com.norbedex.qz1yuan.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的格子间距：每格四周留出space，列与列之间平分
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	private final int spanCount;
	private final int space;

	public SpaceItemDecoration(int spanCount, int space) {
		this.spanCount = spanCount;
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int column = parent.getChildAdapterPosition(view) % spanCount;
		// With 3 columns and space 30, column 0 gets left 30 and right 10, column 1 gets 20 and
		// 20, and column 2 gets 10 and 30. Every cell thus loses 40 and each gap totals 30.
		outRect.left = space - column * space / spanCount;
		outRect.right = (column + 1) * space / spanCount;
		outRect.top = space;
	}
}
