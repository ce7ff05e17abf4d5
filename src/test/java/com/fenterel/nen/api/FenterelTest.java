package com.fenterel.nen.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.fenterel.nen.Resources2;
import com.fenterel.nen.api.model.CheckResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.NenBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FenterelTest {

	private Activity host;

	@Before
	public void setUp() throws Exception {
		StandInServer.startForTests();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void checkReportsTheReaderAndTheServersSwitch() throws Exception {
		assertTrue(check().isNfcEnabled());
		NenBackend.setEnabled("999999", false);
		CheckResult off = check();
		NenBackend.setEnabled("999999", true);
		assertFalse(off.isNfcEnabled());
		assertEquals("server disabled", off.getDisabledReason());

		PackageInfo info = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName());
		info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
		CheckResult noPermission = check();
		assertFalse(noPermission.isNfcEnabled());
		assertEquals(host.getString(Resources2.String.sds_check_result_no_permission), noPermission.getDisabledReason());
	}

	private CheckResult check() throws InterruptedException {
		List<CheckResult> results = new ArrayList<>();
		Fenterel.check(host, "999999", results::add);
		for (long end = System.currentTimeMillis() + 10000; results.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(5)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (results.isEmpty()) {
			fail("no check result");
		}
		return results.get(0);
	}
}
