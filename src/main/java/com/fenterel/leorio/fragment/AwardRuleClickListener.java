/*
 * A click handler that opens a dialog with the award rule title and text from resources, closed by
 * a plain OK button.
 */
package com.fenterel.leorio.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.fenterel.leorio.R;

class AwardRuleClickListener implements View.OnClickListener {
	final AwardFragment fragment;

	AwardRuleClickListener(AwardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(fragment.getActivity()).setTitle(R.string.award_rule)
				.setMessage(R.string.award_rule_content).setPositiveButton(android.R.string.ok, null).show();
	}
}
