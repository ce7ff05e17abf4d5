package com.fenterel.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.fenterel.base.Await;
import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.utils.NetUtils;
import com.fenterel.log.config.LogConfig;
import com.fenterel.log.sender.LogSender;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogReporterTest {

	/**
	 * Every payload passed to sendLog, in order, whether that send succeeded or not.
	 */
	private final BlockingQueue<String> sent = new LinkedBlockingQueue<>();
	/**
	 * Volatile, so sendLog sees the flag set on the test thread even if it runs on another thread.
	 */
	private volatile boolean sendSucceeds;
	/**
	 * One day in ms (86,400,000). The expiry test lowers it to 1.
	 */
	private long logLife = 24 * 60 * 60 * 1000;
	/**
	 * A unique profile for each instance, so events stored under earlier profiles do not mix in.
	 */
	private final String profile = "TEST_" + System.nanoTime();

	private final LogConfig config = new LogConfig() {
		@Override
		public String getProfileName() {
			return profile;
		}

		@Override
		public LogSender.SenderPolicyModel getWifiSendPolicy() {
			return new LogSender.SenderPolicyModel(LogSender.TimePolicy.SCHEDULE, 5000);
		}

		@Override
		public LogSender.SenderPolicyModel getMobileSendPolicy() {
			return getWifiSendPolicy();
		}

		@Override
		public long getLogLife() {
			return logLife;
		}

		@Override
		public boolean sendLog(String jsonStr) {
			// The flag is read before recording the payload, so the result matches the flag at the
			// time of the call.
			boolean success = sendSucceeds;
			sent.add(jsonStr);
			return success;
		}
	};

	@Before
	public void setUp() throws Exception {
		StandInServer.startForTests();
		AppContextProvider.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void triggerSendHandsStoredEventsOverAndKeepsThemAfterAFailure() throws Exception {
		LogReporter reporter = LogReporterFactory.create(RuntimeEnvironment.getApplication(), config);
		reporter.report(profile, Collections.singletonMap("orderId", "1"));
		reporter.log(profile, Collections.singletonMap("orderId", "2"));

		reporter.triggerSend(false);
		JSONArray first = new JSONArray(sent.poll(5, TimeUnit.SECONDS));
		// The reported and the logged event go out together in one batch, in the order they were
		// made.
		assertEquals(2, first.length());
		assertEquals("1", first.getJSONObject(0).getString("orderId"));
		assertEquals("2", first.getJSONObject(1).getString("orderId"));
		// The reporter's own create time is not part of what is sent.
		assertFalse(first.getJSONObject(0).has("logReporterCreateTime"));

		sendSucceeds = true;
		reporter.triggerSend(false);
		// The batch that failed is sent again unchanged.
		assertEquals(first.toString(), sent.poll(5, TimeUnit.SECONDS));

		reporter.triggerSend(true);
		// Once a send succeeds nothing is left, so sendLog is not called.
		assertNull(sent.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void expiredEventsGoToTheDeadLogs() throws Exception {
		// A 1 ms life, and the 5 ms sleep below, make the event expired before the send.
		logLife = 1;
		LogReporter reporter = LogReporterFactory.create(RuntimeEnvironment.getApplication(), config);
		reporter.report(profile, Collections.singletonMap("orderId", "dead"));
		Thread.sleep(5);
		reporter.triggerSend(true);

		Await.until(() -> {
			String deadLogs = NetUtils.get("https://api.leancloud.example/1.1/classes/SDSDeadLogs",
					Collections.singletonList(new BasicNameValuePair("X-LC-Id", "test")), null, "secret");
			return deadLogs.contains(profile) && deadLogs.contains("dead");
		});
		// The expired event is never passed to sendLog.
		assertNull(sent.poll(100, TimeUnit.MILLISECONDS));
	}
}
