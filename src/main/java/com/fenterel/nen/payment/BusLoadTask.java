package com.fenterel.nen.payment;

import com.fenterel.base.utils.MainThreadUtils;

class BusLoadTask implements Runnable {
	
	final BusManager manager;
	final BusManager.BusCallback callback;
	
	BusLoadTask(BusManager manager, BusManager.BusCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// Only waits on the load when no list is held yet; this runs on a pool thread, so the
		// blocking get stays off the main thread.
		if (manager.busList == null) {
			manager.ensureBusLoaded();
		}
		// 在主线程回调结果
		MainThreadUtils.post(new CallbackNotifier(BusLoadTask.this));
	}
}
