/*
 * Stand-in for HeaderFooterRecyclerView of the in-house MarkMjw PullToRefresh fork: a RecyclerView
 * with header views above its rows.
 */
package com.markmao.pulltorefresh.widget.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class HeaderFooterRecyclerView extends RecyclerView {

	public HeaderFooterRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The header keeps its own layout params inside a holder row. */
	public void addHeaderView(View header) {
		FrameLayout holder = new FrameLayout(getContext());
		holder.addView(header);
		rows.addView(holder, headerCount++);
	}
}
