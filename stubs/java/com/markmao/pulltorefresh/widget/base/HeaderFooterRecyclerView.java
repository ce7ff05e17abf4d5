/*
 * Stand-in for HeaderFooterRecyclerView of the in-house MarkMjw PullToRefresh fork: a RecyclerView
 * with header views above its rows; h(View) is addHeaderView under its obfuscated name.
 */
package com.markmao.pulltorefresh.widget.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class HeaderFooterRecyclerView extends RecyclerView {

	public HeaderFooterRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** addHeaderView */
	public void h(View header) {
		rows.addView(header, headerCount++);
	}
}
