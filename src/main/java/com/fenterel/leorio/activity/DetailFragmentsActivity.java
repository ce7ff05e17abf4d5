package com.fenterel.leorio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.fenterel.leorio.LeorioApplication;
import com.fenterel.leorio.activity.base.BaseFragmentActivity;
import com.fenterel.leorio.fragment.base.FragmentSwitcher;

public class DetailFragmentsActivity extends BaseFragmentActivity {

	/**
	 * Starts the activity with the given fragment, or switches to it when the activity is already shown.
	 */
	public static void show(Context context, Fragment fragment) {
		// active is static, so a show while the activity is alive switches fragments instead of
		// starting a second instance.
		if (!active) {
			Intent intent = new Intent();
			intent.setClass(context, DetailFragmentsActivity.class);
			context.startActivity(intent);
		} else {
			// Switching happens only when the caller is itself a FragmentSwitcher. From any other
			// context the fragment is only stored as current, not displayed.
			if (context instanceof FragmentSwitcher) {
				FragmentSwitcher switcher = (FragmentSwitcher) context;
				// the screen on top, which back may have changed since current was shown
				Fragment top = ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(android.R.id.content);
				switcher.switchFragment(top, fragment, true);
			}
		}
		// Stored even when the activity is just being started; the new instance picks it up
		// through getContentFragment.
		current = fragment;
	}

	private static Fragment current;
	private static boolean active;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		active = true;
		LeorioApplication.watch(this);
	}

	@Override
	public Fragment getContentFragment() {
		return current;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events go to the current fragment first when it implements KeyEventHandler, and its
		// answer is final.
		if (current instanceof KeyEventHandler) {
			return ((KeyEventHandler) current).onKeyEvent(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Resetting the static state makes the next show start a fresh activity and drops the
		// fragment reference.
		active = false;
		current = null;
		System.gc();
	}

	public interface KeyEventHandler {
		boolean onKeyEvent(int keyCode, KeyEvent event);
	}
}
