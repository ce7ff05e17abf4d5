/*
 * Builds the on-checking screen once from the OnCheckingIncomeDetailsModel stored in the arguments
 * under "on_checking_money". It shows a title, the total in yuan, and one inflated line per day
 * added to a list. Each line carries a click listener given that day's lower bound time.
 */
package com.fenterel.leorio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.leorio.R;
import com.fenterel.leorio.http.model.DailyIncomeOverviewsModel;
import com.fenterel.leorio.http.model.OnCheckingIncomeDetailsModel;
import com.fenterel.leorio.view.LeorioTitleView;
import com.fenterel.leorio.view.item.RevenueConstructItemKeyValueLine;
import com.fenterel.nen.util.PriceFormatUtils;
import com.fenterel.ui.fragment.NoTouchEventLeakFragment;

import java.text.SimpleDateFormat;

/**
 * 核对中的金额：按天列出，点开看当天收入
 */
public class OnCheckingRevenueDetailFragment extends NoTouchEventLeakFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_on_checking_revenue_detail, null);
		// The arguments must hold this entry; a missing bundle or entry causes a
		// NullPointerException here or at the first use of model.
		OnCheckingIncomeDetailsModel model = (OnCheckingIncomeDetailsModel) getArguments().getSerializable("on_checking_money");
		LeorioTitleView title = (LeorioTitleView) root.findViewById(R.id.title_bar);
		title.setTitle(getString(R.string.my_account_title));
		title.setSubTitle(getString(R.string.on_checking_sub_title));
		((TextView) root.findViewById(R.id.on_checking_amount)).setText(PriceFormatUtils.formatYuan(model.unavailableCashAmount));

		LinearLayout dayList = (LinearLayout) root.findViewById(R.id.on_checking_day_list);
		// A null day list leaves the list empty while the total is still shown.
		if (model.partnerIncomeReportModels != null) {
			// One formatter serves every row, and its pattern shows only the day, so the time
			// within the day is dropped.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			for (DailyIncomeOverviewsModel day : model.partnerIncomeReportModels) {
				RevenueConstructItemKeyValueLine line = (RevenueConstructItemKeyValueLine) inflater.inflate(
						R.layout.view_item_revenue_construct_key_value_line, dayList, false);
				line.setKeyValue(getString(R.string.on_checking_day, dateFormat.format(day.orderLowerBoundTime), day.orderNum),
						PriceFormatUtils.formatYuanWithUnit(getActivity(), day.getTotalRevenue()));
				line.setOnClickListener(new RevenueDayClickListener(day.orderLowerBoundTime));
				dayList.addView(line);
			}
		}
		return root;
	}
}
