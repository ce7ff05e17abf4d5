package com.fenterel.leorio.fragment;

import static com.fenterel.leorio.Screens.awaitText;
import static com.fenterel.leorio.Screens.click;
import static com.fenterel.leorio.Screens.find;
import static com.fenterel.leorio.Screens.next;
import static com.fenterel.leorio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.Screens;
import com.fenterel.leorio.http.model.BonusInfo;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AwardTest {

	@Before
	public void setUp() throws Exception {
		StandInServer.startForTests();
	}

	@After
	public void tearDown() {
		Screens.finishAll();
	}

	@Test
	public void showsTheNewInstallAwardWithItsRule() {
		PartnerPrefs.setPartnerId("10002");
		Activity main = Screens.main();
		click(main, R.id.main_award_button);
		Activity detail = next(main);
		awaitText(detail, R.id.title_text, "新装机有礼");
		ListView tasks = find(detail, R.id.award_task_list);
		// Partner 10002 has two award tasks.
		assertEquals(2, tasks.getAdapter().getCount());
		assertTrue(text(detail, R.id.award_task_date_text).startsWith("活动时间"));

		TextView ps = find(detail, R.id.ps_content);
		// The rule is a link span inside the ps text, so the test calls the span's onClick itself.
		ClickableSpan rule = ((Spanned) ps.getText()).getSpans(0, ps.length(), ClickableSpan.class)[0];
		rule.onClick(ps);
		// Runs the work posted to the main looper so the dialog exists before its title is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("活动规则", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void aRowOfAFinishedTaskReusedForAnUnfinishedOneShowsItUnchecked() {
		BonusInfo finished = new BonusInfo();
		finished.description = "完成首笔收款";
		finished.isFinished = true;
		BonusInfo unfinished = new BonusInfo();
		unfinished.description = "累计收款 10 笔";
		unfinished.leftOrderNum = 9;
		AwardFragment.AwardAdapter adapter = new AwardFragment.AwardAdapter(Screens.main(), Arrays.asList(finished, unfinished), false);
		View fresh = adapter.getView(1, null, null);
		// The row built for the finished task at position 0 is reused for the unfinished one. It
		// must come out looking like a fresh row: the same text color and an unchecked box.
		View reused = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals(((TextView) fresh.findViewById(R.id.award_text)).getCurrentTextColor(),
				((TextView) reused.findViewById(R.id.award_text)).getCurrentTextColor());
		assertEquals(R.drawable.ic_multi_checkbox_normal,
				shadowOf(((ImageView) reused.findViewById(R.id.award_check_radio)).getDrawable()).getCreatedFromResId());
	}
}
