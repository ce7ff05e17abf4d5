package com.fenterel.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenterel.base.Await;
import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.concurrent.ThreadPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;
import standin.UpdateBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityInitializerTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		StandInServer.startForTests();
		AppContextProvider.init(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private AlertDialog checkUpdate() throws InterruptedException {
		// Dialogs from earlier checks stay as the latest one. The wait therefore compares against
		// the dialog seen before this call.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		ActivityInitializer.init(activity);
		Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionShowsUpdateDialogForcedOneCannotBePutOff() throws Exception {
		UpdateBackend.release(activity.getPackageName(), 2, "2.0", "修复问题");
		AlertDialog dialog = checkUpdate();
		assertTrue(dialog.isShowing());
		assertEquals("修复问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertTrue(shadowOf(dialog).isCancelable());
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

		// A "[force]" prefix in the notes makes the update forced. The prefix is stripped from the
		// message, the dialog cannot be cancelled, and the negative button is hidden.
		UpdateBackend.release(activity.getPackageName(), 3, "3.0", "[force]必须更新");
		AlertDialog forced = checkUpdate();
		assertEquals("必须更新", ((TextView) forced.findViewById(android.R.id.message)).getText().toString());
		assertFalse(shadowOf(forced).isCancelable());
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void noNewerVersionShowsNothing() throws Exception {
		// Version 1 counts as no newer version, as this test expects.
		UpdateBackend.release(activity.getPackageName(), 1, "1.0", "");
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// No dialog ever appears to wait for. The end of the check is detected instead by the
		// executor's completed count rising past its value before init.
		long done = ThreadPool.normalExecutor.getCompletedTaskCount();
		ActivityInitializer.init(activity);
		Await.until(() -> ThreadPool.normalExecutor.getCompletedTaskCount() > done);
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}
}
