package com.fenterel.leorio.activity;

import com.fenterel.nen.api.model.PrePayOrderCustom;

class NewOrderPolicy implements PrePayOrderCustom {
	final PrePayCallback parent;

	NewOrderPolicy(PrePayCallback parent) {
		this.parent = parent;
	}

	/**
	 * Stores the order as the pay task's pending order; the answer itself is always false.
	 */
	@Override
	public boolean isUseNewOrder() {
		parent.payTask.pendingOrder = parent.order;
		return false;
	}
}
