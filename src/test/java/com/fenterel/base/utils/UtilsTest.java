package com.fenterel.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilsTest {

	@Test
	public void mapToJsonEscapesTextAndSkipsNullValues() throws Exception {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("note", "say \"hi\" \\ bye");
		// A value that is itself JSON is embedded as an object, not as a quoted string, as the
		// expected output shows.
		map.put("nested", "{\"a\":1}");
		// Null values are left out of the output entirely.
		map.put("none", null);
		String json = JsonUtils.mapToJson(map);
		assertEquals("{\"note\":\"say \\\"hi\\\" \\\\ bye\",\"nested\":{\"a\":1}}", json);
		JSONObject object = new JSONObject(json);
		assertEquals("say \"hi\" \\ bye", object.getString("note"));
		assertEquals(1, object.getJSONObject("nested").getInt("a"));
	}

	@Test
	public void verifySignOfAnUnknownTypeIsFalse() {
		String signature = CipherUtils.hmacSign("GET/v1/orders", "secret", CipherUtils.SignType.HMAC_MD5);
		assertTrue(CipherUtils.verifySign(signature, "GET/v1/orders", "secret"));
		// A signature is "TYPE value". Swapping the type prefix makes verifySign return false
		// instead of throwing.
		assertFalse(CipherUtils.verifySign("HMAC_SHA256 " + signature.split(" ")[1], "GET/v1/orders", "secret"));
	}
}
