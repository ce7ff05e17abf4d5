package com.fenterel.leorio.activity;

import com.fenterel.autostart.AutoStartEvent;
import com.fenterel.autostart.AutoStartTask;
import com.fenterel.leorio.http.log.LogHelper;

import java.util.Set;

final class PayLogUploadTask implements AutoStartTask {
	@Override
	public Set<AutoStartEvent> getEvents() {
		return AutoStartEvent.OFTEN_EVENTS;
	}

	@Override
	public void onEvent(AutoStartEvent event) {
		LogHelper.triggerSend(LogHelper.LogType.LEORIO_PAY_UPLOAD, false);
	}

	/**
	 * In milliseconds: 30000 ms is 30 seconds, one sixtieth of the payment history task's
	 * interval.
	 */
	@Override
	public long getInterval() {
		return 30000L;
	}
}
