package com.fenterel.nen.payment;

import com.fenterel.nen.api.callback.OnPayCompleteListener;
import com.fenterel.nen.api.model.Order;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Pending交易订单
 */
public class PendingPayRegistry {
	
	private static PendingPayRegistry instance;

	public static synchronized PendingPayRegistry getInstance() {
		if (instance == null) {
			instance = new PendingPayRegistry();
		}
		return instance;
	}

	private PendingPayRegistry() {
	}
	
	private Map<String, Order> orderMap = new HashMap<String, Order>();
	
	private Map<String, OnPayCompleteListener> listenerMap = new HashMap<String, OnPayCompleteListener>();
	
	/**
	 * Orders and listeners use separate locks, so reading one map never waits on the other.
	 */
	private final byte[] orderLock = new byte[0];

	private final byte[] listenerLock = new byte[0];
	
	/**
	 * The two puts are in separate blocks, so another thread may briefly see the order without its
	 * listener. A repeated payOrder replaces both entries.
	 */
	public void register(String payOrder, Order order, OnPayCompleteListener completeListener) {
		synchronized (orderLock) {
			orderMap.put(payOrder, order);
		}
		synchronized (listenerLock) {
			listenerMap.put(payOrder, completeListener);
		}
	}

	public OnPayCompleteListener getListener(String payOrder) {
		synchronized (listenerLock) {
			return listenerMap.get(payOrder);
		}
	}
	
	public Order getOrder(String payOrder) {
		synchronized (orderLock) {
			return orderMap.get(payOrder);
		}
	}
	
	/**
	 * Counts orders only, not listeners.
	 */
	public int size() {
		synchronized (orderLock) {
			return orderMap.size();
		}
	}
	
	public Set<String> getOrderIds() {
		synchronized (orderLock) {
			// Returns a copy, so callers can iterate without holding orderLock.
			return new HashSet<String>(orderMap.keySet());
		}
	}
	
	public void clear() {
		synchronized (orderLock) {
			orderMap.clear();
		}
		synchronized (listenerLock) {
			listenerMap.clear();
		}
	}

}
