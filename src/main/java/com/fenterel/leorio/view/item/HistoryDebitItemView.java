/*
 * Row for one day in the history list. bind stores the model and fills the date, income, checking
 * state and withdraw line. toggle and reset show or hide the detail part below the title. Taps in
 * the detail part go through DetailClickListener to the selection listener with the stored model,
 * so bind must run before those taps.
 */
package com.fenterel.leorio.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.leorio.R;
import com.fenterel.leorio.http.model.HistoryDebitModel;
import com.fenterel.nen.util.PriceFormatUtils;

import java.text.SimpleDateFormat;

/**
 * 每日明细：标题行显示日期和收入，展开后可查看当日收入明细和提现明细
 */
public class HistoryDebitItemView extends LinearLayout {
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	private View titleView;
	private View detailView;
	private TextView dateText;
	private TextView incomeText;
	private TextView stateText;
	private TextView withdrawText;
	/**
	 * Set by bind and read by DetailClickListener; null until the first bind.
	 */
	HistoryDebitModel model;
	DetailSelectionListener detailSelectionListener;

	public HistoryDebitItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = findViewById(R.id.history_debit_title);
		detailView = findViewById(R.id.history_debit_detail);
		dateText = (TextView) findViewById(R.id.history_debit_date);
		incomeText = (TextView) findViewById(R.id.history_debit_income);
		stateText = (TextView) findViewById(R.id.history_debit_state);
		withdrawText = (TextView) findViewById(R.id.history_debit_withdraw_detail);
		// One listener serves both detail entries and tells them apart by view id.
		DetailClickListener listener = new DetailClickListener(this);
		findViewById(R.id.history_debit_revenue_detail).setOnClickListener(listener);
		withdrawText.setOnClickListener(listener);
	}

	public void setTitleOnClickListener(View.OnClickListener listener) {
		titleView.setOnClickListener(listener);
	}

	public void setDetailSelectionListener(DetailSelectionListener listener) {
		detailSelectionListener = listener;
	}

	public void bind(HistoryDebitModel model) {
		this.model = model;
		// The day is shown from the report start time as year-month-day.
		dateText.setText(DATE_FORMAT.format(model.dailyReportStartTime));
		incomeText.setText(PriceFormatUtils.formatYuanWithUnit(getContext(), model.partnerIncomeAmount));
		stateText.setText(model.incomeChecking ? R.string.history_debit_checking : R.string.history_debit_checked);
		withdrawText.setText(getContext().getString(R.string.history_debit_withdraw_detail,
				PriceFormatUtils.formatYuanWithUnit(getContext(), model.withdrawAmount)));
	}

	public boolean isExpanded() {
		return detailView.getVisibility() == VISIBLE;
	}

	/**
	 * Visibility is the only expanded state kept, so toggling just flips between GONE and VISIBLE.
	 */
	public void toggle() {
		detailView.setVisibility(isExpanded() ? GONE : VISIBLE);
	}

	/**
	 * Collapses without checking the current state, so calling it on a closed row changes nothing.
	 */
	public void reset() {
		detailView.setVisibility(GONE);
	}

	public interface DetailSelectionListener {
		void onRevenueDetailSelected(Context context, HistoryDebitModel model);

		void onWithdrawDetailSelected(Context context, HistoryDebitModel model);
	}
}
