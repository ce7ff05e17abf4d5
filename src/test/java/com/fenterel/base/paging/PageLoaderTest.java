package com.fenterel.base.paging;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fenterel.base.Await;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageLoaderTest {

	@Test
	public void loadsFirstPageThenPagesUntilOneComesBackShort() throws Exception {
		List<Integer> items = new ArrayList<>();
		for (int i = 0; i < 22; i++) {
			items.add(i);
		}
		List<String> pages = new ArrayList<>();
		// The first page is 15 and later pages are 5. With 22 items the loads are 0..14, then
		// 15..19, then 20..21, which is short, so hasMore is false.
		PageLoader<Integer> loader = new PageLoader<>(
				(offset, count) -> items.subList(offset, Math.min(items.size(), offset + count)),
				(page, first, hasMore) -> pages.add(page.get(0) + "+" + page.size() + (first ? " first" : "") + (hasMore ? " more" : "")),
				15, 5);

		loader.refresh();
		Await.until(() -> pages.size() == 1);
		loader.loadMore();
		Await.until(() -> pages.size() == 2);
		loader.loadMore();
		Await.until(() -> pages.size() == 3);
		loader.loadMore();
		// A loadMore after the short page must deliver nothing. The sleep gives it time to deliver
		// if it were going to.
		Thread.sleep(50);
		Await.until(() -> true);
		assertEquals(List.of("0+15 first more", "15+5 more", "20+2"), pages);
	}
}
