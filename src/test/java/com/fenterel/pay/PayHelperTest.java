package com.fenterel.pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenterel.base.Await;
import com.fenterel.base.app.AppContextProvider;
import com.fenterel.card.model.CardPublisherCode;
import com.fenterel.query.QueryService;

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
public class PayHelperTest {

	@Test
	public void boundCardIsAMemberAndAnotherIsNot() throws Exception {
		StandInServer.startForTests();
		// The application context is set before either service is asked.
		AppContextProvider.init(RuntimeEnvironment.getApplication());
		int lnt = CardPublisherCode.LING_NAN_TONG.getCode();
		// Bound with 0 points, the card still counts as a member.
		NarutoBackend.bind(lnt, "MEMBER-1", 0);

		// PayHelper answers within the call; QueryService answers through a callback, awaited
		// below.
		assertTrue(PayHelper.getInstance().query(new PayHelper.Request(lnt, "MEMBER-1")));
		assertFalse(PayHelper.getInstance().query(new PayHelper.Request(lnt, "STRANGER-1")));

		List<Boolean> answers = new ArrayList<>();
		QueryService.getInstance().query(new QueryService.Request(lnt, "MEMBER-1"), answers::add);
		QueryService.getInstance().query(new QueryService.Request(lnt, "STRANGER-1"), answers::add);
		Await.until(() -> answers.size() == 2);
		// The two answers may come in either order, so only their presence is asserted.
		assertTrue(answers.contains(true));
		assertTrue(answers.contains(false));
	}
}
