package com.fenterel.nen.payment;

import com.fenterel.nen.api.Fenterel.OnCustomPaySuccessViewCallback;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.fragment.QueryFragment.QueryResultProvider;

/**
 * 全局持有当前订单信息以及相关回调
 */
public class PayStateHolder {

	/**
	 * Holds only the most recent order and callbacks; the fields below are plain references with
	 * no locking.
	 */
	private static PayStateHolder instance;

	public static synchronized PayStateHolder getInstance() {
		if (instance == null) {
			instance = new PayStateHolder();
		}
		return instance;
	}

	private PayStateHolder() {

	}

	// 订单
	private Order order;

	public void setOrder(Order order) {
		this.order = order;
	}

	public Order getOrder() {
		return order;
	}

	// 支付成功后的自定义视图回调
	private OnCustomPaySuccessViewCallback payCallback;

	public OnCustomPaySuccessViewCallback getPayCallback() {
		return payCallback;
	}

	// 查询回调
	private QueryResultProvider queryListener;

	public QueryResultProvider getQueryListener() {
		return queryListener;
	}

	/**
	 * 清空订单和支付回调
	 */
	public void reset() {
		// The query listener is left in place here; only setQueryListener(null) removes it.
		setOrder(null);
		setPayCallback(null);
	}

	public void setPayCallback(OnCustomPaySuccessViewCallback payCallback) {
		this.payCallback = payCallback;
	}

	public void setQueryListener(QueryResultProvider queryListener) {
		this.queryListener = queryListener;
	}

}
