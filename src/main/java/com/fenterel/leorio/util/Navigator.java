package com.fenterel.leorio.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenterel.leorio.activity.DetailFragmentsActivity;
import com.fenterel.leorio.fragment.AwardFragment;
import com.fenterel.leorio.fragment.HistoryDebitFragment;
import com.fenterel.leorio.fragment.LeorioSettingFragment;
import com.fenterel.leorio.fragment.LeorioSettingPartnerInfoFragment;
import com.fenterel.leorio.fragment.LeorioSettingPartnerPictureFragment;
import com.fenterel.leorio.fragment.LeorioSettingPhoneNumberFragment;
import com.fenterel.leorio.fragment.LeorioSettingResultFragment;
import com.fenterel.leorio.fragment.LeorioUserInfoFragment;
import com.fenterel.leorio.fragment.MyAccountFragment;
import com.fenterel.leorio.fragment.OnCheckingRevenueDetailFragment;
import com.fenterel.leorio.fragment.RevenueDetailFragment;
import com.fenterel.leorio.fragment.WithdrawDetailFragment;
import com.fenterel.leorio.fragment.WithdrawResultFragment;
import com.fenterel.leorio.http.model.OnCheckingIncomeDetailsModel;
import com.fenterel.leorio.http.model.PartnerRegisterInfo;
import com.fenterel.leorio.http.model.WithdrawRecordModel;

/**
 * Each method builds a fragment with its arguments and passes it to DetailFragmentsActivity.show.
 * If that activity is already shown and context is not a FragmentSwitcher, the fragment is only
 * stored, not displayed.
 */
public class Navigator {

	public static void openCheckingRevenueDetail(Context context, OnCheckingIncomeDetailsModel model) {
		Fragment fragment = new OnCheckingRevenueDetailFragment();
		Bundle bundle = new Bundle();
		// Arguments are stored under literal keys, and whatever reads them must use the same
		// string.
		bundle.putSerializable("on_checking_money", model);
		fragment.setArguments(bundle);
		DetailFragmentsActivity.show(context, fragment);
	}

	public static void openAward(Context context) {
		DetailFragmentsActivity.show(context, new AwardFragment());
	}

	public static void openHistoryDebit(Context context) {
		DetailFragmentsActivity.show(context, new HistoryDebitFragment());
	}

	public static void openRevenueDetail(Context context, long revenueTime) {
		Fragment fragment = new RevenueDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("revenue_time", revenueTime);
		fragment.setArguments(bundle);
		DetailFragmentsActivity.show(context, fragment);
	}

	public static void openWithdrawDetail(Context context, long withDrawId) {
		Fragment fragment = new WithdrawDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("with_draw_bundle_key", withDrawId);
		fragment.setArguments(bundle);
		DetailFragmentsActivity.show(context, fragment);
	}

	public static void openWithdrawResult(Context context, WithdrawRecordModel withdrawRecordModel) {
		Fragment fragment = new WithdrawResultFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("with_draw_result_bundle_key", withdrawRecordModel);
		fragment.setArguments(bundle);
		DetailFragmentsActivity.show(context, fragment);
	}

	public static void openMyAccount(Context context) {
		DetailFragmentsActivity.show(context, new MyAccountFragment());
	}

	public static void openSetting(Context context) {
		DetailFragmentsActivity.show(context, new LeorioSettingFragment());
	}

	/**
	 * Fragments with newInstance or createArguments build their own arguments, so the key names
	 * stay inside the fragment class.
	 */
	public static void openSettingPhoneNumber(Context context,
			LeorioSettingPhoneNumberFragment.UserSettingAction action) {
		DetailFragmentsActivity.show(context, LeorioSettingPhoneNumberFragment.newInstance(action));
	}

	public static void openPartnerInfoSetting(Context context, PartnerRegisterInfo info) {
		Fragment fragment = new LeorioSettingPartnerInfoFragment();
		Bundle b = LeorioSettingPartnerInfoFragment.createArguments(info);
		fragment.setArguments(b);
		DetailFragmentsActivity.show(context, fragment);
	}

	public static void openPartnerPictureSetting(Context context, PartnerRegisterInfo info) {
		Fragment fragment = new LeorioSettingPartnerPictureFragment();
		Bundle b = LeorioSettingPartnerPictureFragment.createArguments(info);
		fragment.setArguments(b);
		DetailFragmentsActivity.show(context, fragment);
	}

	public static void openSettingResult(Context context, LeorioSettingResultFragment.SettingResult settingResult) {
		DetailFragmentsActivity.show(context, LeorioSettingResultFragment.newInstance(settingResult));
	}

	public static void openUserInfo(Context context) {
		DetailFragmentsActivity.show(context, new LeorioUserInfoFragment());
	}
}
