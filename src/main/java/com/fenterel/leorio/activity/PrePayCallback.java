package com.fenterel.leorio.activity;

import android.text.TextUtils;

import com.fenterel.base.concurrent.ThreadPool;
import com.fenterel.card.model.CardInfo;
import com.fenterel.nen.api.Fenterel;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.processor.PayProcessorScheduler;

import java.util.concurrent.FutureTask;

class PrePayCallback implements Fenterel.OnPrePayCallback {

	final LeorioActivity.PayTask payTask;
	final FutureTask<Boolean>[] tasks;
	final Order order;

	PrePayCallback(LeorioActivity.PayTask payTask, FutureTask<Boolean>[] tasks, Order order) {
		this.payTask = payTask;
		this.tasks = tasks;
		this.order = order;
	}

	@Override
	public void onPrePay(CardInfo cardAccount, PayProcessorScheduler.PrePayListener listener) {
		// Only a card with a publisher and a logical number can be queried; otherwise no query
		// runs and the old-order policy answers.
		if (cardAccount != null && cardAccount.getPublisher() != null &&
				!TextUtils.isEmpty(cardAccount.getLogicalNumber())) {

			// The account query starts before listener.onPrePay, so it runs alongside the payment.
			// The future is published through the shared tasks array.
			tasks[0] = new FutureTask<Boolean>(new PrePayCallable(this, cardAccount));
			ThreadPool.execute(tasks[0]);

			payTask.cardAccount = cardAccount;

			listener.onPrePay(new NewOrderPolicy(this));
		} else {
			listener.onPrePay(new OldOrderPolicy(this));
		}
	}
}
