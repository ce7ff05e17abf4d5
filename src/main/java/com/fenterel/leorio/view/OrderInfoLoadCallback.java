/*
 * Receives each page of orders for the total revenue view. A null page shows a network error;
 * otherwise the orders are appended and load-more is enabled only if more pages exist. The list is
 * refreshed either way.
 */
package com.fenterel.leorio.view;

import com.fenterel.base.paging.PageLoader;
import com.fenterel.leorio.http.model.OrderInfo;
import com.fenterel.leorio.util.ErrorToaster;

import java.util.List;

class OrderInfoLoadCallback implements PageLoader.Callback<OrderInfo> {
	final TotalRevenueView view;

	OrderInfoLoadCallback(TotalRevenueView view) {
		this.view = view;
	}

	@Override
	public void onPageLoaded(List<OrderInfo> page, boolean firstPage, boolean hasMore) {
		if (page == null) {
			ErrorToaster.showNetworkError();
		} else {
			view.appendOrders(page);
			view.recyclerView.setPullLoadEnable(hasMore);
		}
		view.refreshList();
	}
}
