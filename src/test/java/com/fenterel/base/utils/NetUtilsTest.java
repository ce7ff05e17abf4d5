package com.fenterel.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenterel.base.utils.NetUtils.HttpConfig;
import com.fenterel.naruto.api.client.PayClient;

import java.util.Collections;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.NarutoBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetUtilsTest {

	/**
	 * Requests to this URL go to the server named by leorio.server. The second test shows this by
	 * pointing that property at a closed port.
	 */
	private static final String OBJECTS_URL = "https://api.leancloud.example/1.1/classes/NetUtilsTest";

	@Before
	public void setUp() throws Exception {
		StandInServer.startForTests();
	}

	@Test
	public void signedJsonPostAndQueryGetReachTheServer() throws Exception {
		HttpConfig post = new HttpConfig().setSignVersion(HttpConfig.SignVersion.V2).setParamType(HttpConfig.ParamType.JSON)
				.setData(new HttpConfig.RequestData("{\"note\":\"posted\"}"));
		String saved = NetUtils.post(OBJECTS_URL, Collections.singletonList(new BasicNameValuePair("X-LC-Id", "app")), post, "secret");
		assertTrue(new JSONObject(saved).has("objectId"));

		// Binds the account, so the GET below returns a score balance of 7.
		NarutoBackend.bind(10000001, "NET-1", 7);
		HttpConfig get = new HttpConfig().setData(new HttpConfig.RequestData(new ParamsBuilder()
				.put("accountName", "NET-1").put("accountType", "10000001").toNameValuePairs()));
		String account = NetUtils.get(PayClient.baseUrl + "/accounts", null, get, "secret");
		assertEquals(7, new JSONObject(account).getInt("scoreBalance"));

		// A server that answers with an error status surfaces as HttpException carrying that
		// status.
		try {
			NetUtils.get(PayClient.baseUrl + "/no-such-path", null, new HttpConfig(), "secret");
			fail();
		} catch (NetUtils.HttpException e) {
			assertEquals(404, e.getStatusCode());
		}
	}

	@Test
	public void unreachableServerThrowsWithoutStatus() throws Exception {
		String server = System.getProperty("leorio.server");
		// Port 1 on loopback refuses the connection, so there is no status and the exception
		// carries -1.
		System.setProperty("leorio.server", "http://127.0.0.1:1");
		try {
			NetUtils.get(OBJECTS_URL, null, new HttpConfig(), "secret");
			fail();
		} catch (NetUtils.HttpException e) {
			assertEquals(-1, e.getStatusCode());
		} finally {
			// Restored in finally, so later tests still reach the started server.
			System.setProperty("leorio.server", server);
		}
	}
}
