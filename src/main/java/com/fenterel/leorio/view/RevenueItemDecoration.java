/*
 * Draws dividers under rows of a vertical list, indented on the left by a fixed padding. It treats
 * the first child of the RecyclerView as a group holding all rows, and horizontal or empty lists
 * get nothing.
 */
package com.fenterel.leorio.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表行之间的分隔线，左侧留出边距
 */
public class RevenueItemDecoration extends RecyclerView.ItemDecoration {
	private final Drawable divider;
	private final int orientation;
	private final int leftPadding;

	RevenueItemDecoration(TotalRevenueView view, Drawable divider, int orientation, int leftPadding) {
		this(divider, orientation, leftPadding);
	}

	protected RevenueItemDecoration(Drawable divider, int orientation, int leftPadding) {
		this.divider = divider;
		this.orientation = orientation;
		this.leftPadding = leftPadding;
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent) {
		if (orientation != LinearLayoutManager.VERTICAL || parent.getChildCount() == 0) {
			return;
		}
		ViewGroup rows = (ViewGroup) parent.getChildAt(0);
		int right = parent.getWidth() - parent.getPaddingRight();
		// The loop stops before the last child, so 4 rows draw at most 3 dividers, and rows that
		// are not VISIBLE get none.
		for (int i = 0; i < rows.getChildCount() - 1; i++) {
			View child = rows.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				// Row bottoms are relative to the group, so the group's top is added to place the
				// divider just below the row.
				int top = rows.getTop() + child.getBottom();
				divider.setBounds(parent.getPaddingLeft() + leftPadding, top, right, top + divider.getIntrinsicHeight());
				divider.draw(canvas);
			}
		}
	}
}
