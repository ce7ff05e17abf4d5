/*
 * Stand-in for XRecyclerView of the in-house MarkMjw PullToRefresh fork: a list with headers and a
 * "load more" footer. t() starts a refresh (autoRefresh), s() ends a refresh or load (stopLoad);
 * with auto load on, reaching the end of the list loads more.
 */
package com.markmao.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.base.HeaderFooterRecyclerView;

public class XRecyclerView extends HeaderFooterRecyclerView {

	private final TextView footer;
	private IXRecyclerViewListener listener;
	private boolean pullLoadEnable;
	private boolean autoLoadEnable;
	private boolean loading;

	public XRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setText("加载更多");
		footer.setPadding(0, 24, 0, 24);
		footer.setGravity(android.view.Gravity.CENTER);
		footer.setOnClickListener(new FooterClickListener(this));
		footer.setVisibility(GONE);
		rows.addView(footer);
	}

	public void setPullRefreshEnable(boolean enable) {
	}

	public void setAutoLoadEnable(boolean enable) {
		autoLoadEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXRecyclerViewListener(IXRecyclerViewListener listener) {
		this.listener = listener;
	}

	/** autoRefresh */
	public void t() {
		if (listener != null) {
			loading = true;
			listener.onRefresh();
		}
	}

	/** stopRefresh and stopLoadMore */
	public void s() {
		loading = false;
	}

	void loadMore() {
		if (pullLoadEnable && !loading && listener != null) {
			loading = true;
			listener.onLoadMore();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (autoLoadEnable && t + getHeight() >= rows.getHeight()) {
			loadMore();
		}
	}

	public interface IXRecyclerViewListener {
		void onRefresh();

		void onLoadMore();
	}

	static class FooterClickListener implements View.OnClickListener {
		final XRecyclerView view;

		FooterClickListener(XRecyclerView view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			view.loadMore();
		}
	}
}
