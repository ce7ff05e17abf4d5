package com.fenterel.leorio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenterel.leorio.activity.LeorioActivity;
import com.fenterel.leorio.view.TextInputView;
import com.fenterel.nen.NenResources;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app's screens in tests: follows started activities, finds shown views, waits for background work. */
public final class Screens {
	/**
	 * Every controller that was started is kept here, so finishAll can destroy them, last first.
	 */
	private static final List<ActivityController<?>> started = new ArrayList<>();

	private Screens() {
	}

	/** Runs the main looper until the condition holds (worker threads and server calls included), at most 10 s. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idleFor advances the clock 50 ms, so delayed posts run too, not only those already
			// due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws, which ends the loop.
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The app as the launcher starts it, on the main screen. */
	public static LeorioActivity main() {
		return start(LeorioActivity.class, null);
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		started.add(controller);
		controller.setup();
		// Runs what create and resume posted before the activity is handed back.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** Creates, starts and resumes the activity the given one starts next, waiting for it to be started. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent[] intent = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the one read is kept in the
		// array for after the wait.
		await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		try {
			return start((Class<T>) Class.forName(intent[0].getComponent().getClassName()), intent[0]);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Destroys the activities the test started (the app keeps static state about them). */
	public static void finishAll() {
		// Reverse order, so the last activity started is destroyed first.
		for (int i = started.size() - 1; i >= 0; i--) {
			try {
				started.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// an activity that failed to start
			}
		}
		started.clear();
	}

	/** The shown view with the id, waiting for it to appear. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T find(Activity activity, int id) {
		View[] found = new View[1];
		// shown checks isShown first, so a matching view under a hidden parent is not returned and
		// the wait goes on.
		await(() -> (found[0] = shown(activity.getWindow().getDecorView(), id)) != null);
		return (T) found[0];
	}

	private static View shown(View view, int id) {
		if (!view.isShown()) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Shown views of the type under the root. */
	public static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> views = new ArrayList<>();
		// Unlike shown, this still visits the children of a hidden root. Each child is filtered by
		// its own isShown, which covers its ancestors.
		if (root.isShown() && type.isInstance(root)) {
			views.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				views.addAll(all(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return views;
	}

	public static void click(Activity activity, int id) {
		find(activity, id).performClick();
		// Runs what the click posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int inputId, String text) {
		((TextInputView) find(activity, inputId)).getEditText().setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) find(activity, id)).getText().toString();
	}

	/** Waits for the text of the view to contain the part. */
	public static void awaitText(Activity activity, int id, String part) {
		// Uses shown rather than find, so a view that is not yet shown just keeps the wait going.
		await(() -> {
			View view = shown(activity.getWindow().getDecorView(), id);
			return view != null && ((TextView) view).getText().toString().contains(part);
		});
	}

	/** Tells the partner server, as the payment server does, that its order is paid. */
	public static void notifyPaid(Object orderId, String partnerName, long money) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("leorio.server")
					+ "/v2/pikachu/hancock/order/payment-notification").openConnection();
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				// Form-encoded body in which only partnerName is URL-encoded.
				out.write(("orderId=" + orderId + "&money=" + money + "&reservedData=" + URLEncoder.encode(partnerName, "UTF-8"))
						.getBytes(StandardCharsets.UTF_8));
			}
			// Reading the response code sends the request and waits for the answer. The body is
			// not read.
			conn.getResponseCode();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Picks an item of the choice list dialog shown last. */
	public static void choose(int index) {
		// Waits until the latest dialog is showing and contains the list view.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(NenResources.Id.list) != null);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(NenResources.Id.list);
		// Passes the index as both the position and the id.
		list.performItemClick(null, index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
