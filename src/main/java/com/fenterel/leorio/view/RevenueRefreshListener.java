/*
 * Connects pull-to-refresh to the page loader. Refresh clears the listed orders before reloading
 * from the start, and load-more fetches the next page.
 */
package com.fenterel.leorio.view;

import com.markmao.pulltorefresh.widget.XRecyclerView;

class RevenueRefreshListener implements XRecyclerView.IXRecyclerViewListener {
	final TotalRevenueView view;

	RevenueRefreshListener(TotalRevenueView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		view.clearOrders();
		view.pageLoader.refresh();
	}

	@Override
	public void onLoadMore() {
		view.pageLoader.loadMore();
	}
}
