/*
 * Shows that a withdraw request was sent. The record passed as a serializable argument is bound to
 * a single record row under a titled bar. Nothing is loaded from the network; the screen is built
 * from the arguments alone.
 */
package com.fenterel.leorio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenterel.leorio.R;
import com.fenterel.leorio.http.model.WithdrawRecordModel;
import com.fenterel.leorio.view.LeorioTitleView;
import com.fenterel.leorio.view.item.WithdrawRecordItemView;
import com.fenterel.ui.fragment.NoTouchEventLeakFragment;

/**
 * 提现申请已提交
 */
public class WithdrawResultFragment extends NoTouchEventLeakFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_withdraw_result, null);
		WithdrawRecordModel record = (WithdrawRecordModel) getArguments().getSerializable("with_draw_result_bundle_key");
		LeorioTitleView title = (LeorioTitleView) root.findViewById(R.id.title_bar);
		title.setTitle(getString(R.string.my_account_title));
		title.setSubTitle(getString(R.string.withdraw_result_sub_title));
		((WithdrawRecordItemView) root.findViewById(R.id.withdraw_record)).bind(record);
		return root;
	}
}
