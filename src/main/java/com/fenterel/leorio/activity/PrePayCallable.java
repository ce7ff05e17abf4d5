package com.fenterel.leorio.activity;

import com.fenterel.card.model.CardInfo;
import com.fenterel.pay.PayHelper;

import java.util.concurrent.Callable;

class PrePayCallable implements Callable<Boolean> {
	final PrePayCallback parent;
	final CardInfo cardAccount;

	PrePayCallable(PrePayCallback parent, CardInfo cardAccount) {
		this.parent = parent;
		this.cardAccount = cardAccount;
	}

	@Override
	public Boolean call() {
		return queryAccount();
	}

	/**
	 * Runs on the thread pool. PrePayCallback only creates it once the publisher is non-null and
	 * the logical number is non-empty.
	 */
	public Boolean queryAccount() {
		return parent.payTask.getHostActivity().payHelper.query(
				new PayHelper.Request(cardAccount.getPublisher().getCode(), cardAccount.getLogicalNumber()));
	}
}
