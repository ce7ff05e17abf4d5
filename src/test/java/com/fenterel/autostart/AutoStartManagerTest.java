package com.fenterel.autostart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenterel.base.app.AppContextProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Broadcasts reach the manager through the Robolectric application. Each receiver runs only when
 * the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoStartManagerTest {

	/**
	 * Records every event it is handed. The 30 s interval matches the clock advance in the test,
	 * and that advance is what lets the last broadcast through.
	 */
	static class Task implements AutoStartTask {
		final Set<AutoStartEvent> events;
		final List<AutoStartEvent> runs = new ArrayList<>();

		Task(Set<AutoStartEvent> events) {
			this.events = events;
		}

		@Override
		public Set<AutoStartEvent> getEvents() {
			return events;
		}

		@Override
		public void onEvent(AutoStartEvent event) {
			runs.add(event);
		}

		@Override
		public long getInterval() {
			return 30000L;
		}
	}

	private void broadcast(String action) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		// Receivers run on the main looper, so it is idled before the caller reads the counts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void taskRunsOnItsEventsAtMostOncePerInterval() {
		AppContextProvider.init(RuntimeEnvironment.getApplication());
		Task often = new Task(AutoStartEvent.OFTEN_EVENTS);
		Task screenOnly = new Task(EnumSet.of(AutoStartEvent.SCREEN_ON));
		AutoStartManager.getInstance().register(often);
		AutoStartManager.getInstance().register(screenOnly);

		broadcast(Intent.ACTION_TIME_TICK);
		assertEquals(1, often.runs.size());
		assertEquals(0, screenOnly.runs.size());

		broadcast(Intent.ACTION_SCREEN_ON);
		assertEquals(1, often.runs.size());
		assertEquals(1, screenOnly.runs.size());

		// Moves the main looper clock past the 30 s interval, so the next event counts as a new
		// run for the often task.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		broadcast(Intent.ACTION_USER_PRESENT);
		assertEquals(List.of(AutoStartEvent.TIME_TICK, AutoStartEvent.USER_PRESENT), often.runs);
	}
}
