package com.fenterel.leorio.view;

import com.fenterel.base.paging.PageLoader;
import com.fenterel.base.utils.DateUtils;
import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.model.OrderInfo;

import java.util.List;

class OrderInfoLoader implements PageLoader.Loader<OrderInfo> {
	final TotalRevenueView view;

	OrderInfoLoader(TotalRevenueView view) {
		this.view = view;
	}

	/**
	 * Only offset zero is checked; count is passed through as the page size.
	 */
	@Override
	public List<OrderInfo> loadPage(int offset, int count) {
		// pages go back in time: each one ends before the oldest order shown
		long endTime = offset == 0 ? DateUtils.getDayEnd(view.startTime) : view.endTime;
		// startTime bounds every page; only the end bound moves between pages.
		return PartnerApi.getOrders(Long.parseLong(PartnerPrefs.getPartnerId()), view.startTime, endTime, count);
	}
}
