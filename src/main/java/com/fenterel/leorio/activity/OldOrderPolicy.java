package com.fenterel.leorio.activity;

import com.fenterel.nen.api.model.PrePayOrderCustom;

class OldOrderPolicy implements PrePayOrderCustom {
	final PrePayCallback parent;

	OldOrderPolicy(PrePayCallback parent) {
		this.parent = parent;
	}

	/**
	 * Used when the card could not be identified; it never asks for a new order.
	 */
	@Override
	public boolean isUseNewOrder() {
		return false;
	}
}
