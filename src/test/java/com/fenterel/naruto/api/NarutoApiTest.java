package com.fenterel.naruto.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fenterel.base.Await;
import com.fenterel.base.app.AppContextProvider;
import com.fenterel.naruto.api.model.PayRequest;
import com.fenterel.naruto.api.model.PayResult;
import com.fenterel.naruto.api.model.PaymentStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.NarutoBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NarutoApiTest {

	private PayResult pay(String money) throws InterruptedException {
		// The callback adds the result to this list; the call waits until one arrives.
		List<PayResult> results = new ArrayList<>();
		NarutoApi.payAsync(new PayRequest.Builder().setMoney(money).setCardSerial("POINTS-1").setMerchantId("m1")
				.setOrderId("o" + money).setPublisherCode("10000001").build(), results::add);
		Await.until(() -> !results.isEmpty());
		return results.get(0);
	}

	@Test
	public void payWithPointsReturnsNewBalanceAndRefusesTooFewPoints() throws Exception {
		StandInServer.startForTests();
		AppContextProvider.init(RuntimeEnvironment.getApplication());
		// Card POINTS-1 of publisher 10000001 starts with 500 points.
		NarutoBackend.bind(10000001, "POINTS-1", 500);

		PayResult paid = pay("300");
		assertEquals(PaymentStatus.SUCCESS_PAYMENT, paid.paymentStatus);
		// 500 - 300 = 200.
		assertEquals("200", paid.scoreBalance);

		PayResult refused = pay("300");
		assertEquals(PaymentStatus.FAILED_PAYMENT, refused.paymentStatus);
		assertEquals("积分不足", refused.message);
		// A refused payment leaves the balance at 200.
		assertEquals("200", refused.scoreBalance);
	}
}
