package com.fenterel.nen.payment;

class CallbackNotifier implements Runnable {
	
	final BusLoadTask loadTask;
	
	CallbackNotifier(BusLoadTask busLoadTask) {
		this.loadTask = busLoadTask;
	}
	
	@Override
	public void run() {
		// A null callback is allowed; the list handed over may still be null.
		if (loadTask.callback != null) {
			loadTask.callback.onBusLoaded(loadTask.manager.busList);
		}
	}
	
}
