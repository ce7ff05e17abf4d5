/*
 * Shows the withdrawals of one entry, whose id comes from the fragment arguments. Loading starts
 * when the activity is created and again on each reload tap. The result fills a header with the
 * total amount and a list with one row per withdraw record. Only the content part, not the title
 * bar, is what getContentView gives back to the base class.
 */
package com.fenterel.leorio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.model.DailyWithdrawModel;
import com.fenterel.leorio.http.model.WithdrawRecordModel;
import com.fenterel.leorio.util.ErrorToaster;
import com.fenterel.leorio.view.LeorioTitleView;
import com.fenterel.leorio.view.WithdrawDetailHeaderView;
import com.fenterel.leorio.view.item.WithdrawRecordItemView;
import com.fenterel.ui.fragment.NetworkReloadFragment;

/**
 * 某一天的提现明细
 */
public class WithdrawDetailFragment extends NetworkReloadFragment<Void, DailyWithdrawModel> {
	private View contentView;
	private WithdrawDetailHeaderView headerView;
	private LinearLayout recordList;
	private long withdrawId;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_withdraw_detail, null);
		// Read before loading starts; a missing key yields 0.
		withdrawId = getArguments().getLong("with_draw_bundle_key");
		LeorioTitleView title = (LeorioTitleView) root.findViewById(R.id.title_bar);
		title.setTitle(getString(R.string.my_account_title));
		title.setSubTitle(getString(R.string.withdraw_detail_sub_title));
		contentView = root.findViewById(R.id.withdraw_detail_content);
		headerView = (WithdrawDetailHeaderView) root.findViewById(R.id.withdraw_detail_header);
		recordList = (LinearLayout) root.findViewById(R.id.withdraw_record_list);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startLoading();
	}

	@Override
	protected void onReloadClicked() {
		startLoading();
	}

	@Override
	protected View getContentView() {
		return contentView;
	}

	@Override
	protected DailyWithdrawModel loadData(Void... params) {
		return PartnerApi.getDailyWithdraw(Long.parseLong(PartnerPrefs.getPartnerId()), withdrawId);
	}

	@Override
	protected void onDataLoaded(DailyWithdrawModel model) {
		// A null model means the request failed: the error and reload view are shown, and the rows
		// already in the list are left as they are.
		if (model == null) {
			ErrorToaster.showNetworkError();
			showReloadView();
			return;
		}
		headerView.setMoney(model.withdrawAmount);
		// Cleared first so a reload replaces the rows instead of adding to them. With a null
		// record list, the list stays empty.
		recordList.removeAllViews();
		if (model.partnerWithdrawRecordModels != null) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			for (WithdrawRecordModel record : model.partnerWithdrawRecordModels) {
				// Inflated with the list as parent but not attached, so the row gets layout params
				// from the list before addView adds it.
				WithdrawRecordItemView item = (WithdrawRecordItemView) inflater.inflate(R.layout.view_item_withdraw_record, recordList, false);
				item.bind(record);
				recordList.addView(item);
			}
		}
	}
}
