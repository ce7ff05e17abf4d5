package com.fenterel.card.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cc.lotuscard.LntCard;
import cc.lotuscard.LotusCardManager;

import com.fenterel.base.app.AppContextProvider;
import com.fenterel.card.callback.Callback;
import com.fenterel.card.filter.CardInfoFilter;
import com.fenterel.card.model.CardInfo;
import com.fenterel.card.model.CardTradeType;
import com.fenterel.card.model.TradeRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LntCardParserTest {

	@Before
	public void setUp() throws Exception {
		StandInServer.startForTests();
		AppContextProvider.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void readsBothCardKinds() throws Exception {
		// Covers both card kinds. The 5000 reads back as balance "50.0" and as one charge of 50,
		// so the amount is in hundredths.
		for (boolean m1 : new boolean[]{false, true}) {
			LntCard card = new LntCard(m1, 5000);
			Intent intent = LotusCardManager.getInstance().putCard(card);
			LntCardParser.ParseResult<CardInfo> result = await(new LntCardParser(intent, CardInfoFilter.DEFAULT_FILTERS)::readCard);
			assertNull(result.error);
			assertEquals(card.logicalNumber(), result.data.getLogicalNumber());
			assertEquals("50.0", result.data.getBalance());
			List<TradeRecord> records = result.data.getRecords();
			assertEquals(1, records.size());
			assertEquals(CardTradeType.CHARGE, records.get(0).getTradeType());
			assertEquals("50 元", records.get(0).getAmount());
		}
	}

	@Test
	public void readsTagIdAsPhysicalNumber() throws Exception {
		LntCard card = new LntCard(false, 100);
		Intent intent = LotusCardManager.getInstance().putCard(card);
		assertEquals(card.physicalNumber(), await(new LntCardParser(intent, CardInfoFilter.DEFAULT_FILTERS)::readTagId));
	}

	private interface Read<T> {
		void start(Callback<T> callback);
	}

	/**
	 * Keeps the first callback result. The main looper is idled every 5 ms for up to 10 s, in case
	 * the callback is posted there.
	 */
	private static <T> T await(Read<T> read) throws InterruptedException {
		List<T> results = new ArrayList<>();
		read.start(results::add);
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!results.isEmpty()) {
				return results.get(0);
			}
		}
		// fail throws, so the return only satisfies the compiler.
		fail("no result");
		return null;
	}
}
