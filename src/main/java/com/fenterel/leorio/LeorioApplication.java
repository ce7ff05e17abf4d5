package com.fenterel.leorio;

import android.app.Application;

import com.fenterel.base.app.AppContextProvider;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class LeorioApplication extends Application {

	private static RefWatcher refWatcher;

	@Override
	public void onCreate() {
		super.onCreate();

		// AppContextProvider has to be initialised first, because initPartnerInfo reads the
		// context back from it.
		AppContextProvider.init(this);
		refWatcher = LeakCanary.install(this);
		initPartnerInfo();
	}

	private void initPartnerInfo() {
		PartnerPrefs.init(AppContextProvider.getContext());
	}

	/**
	 * Only valid after onCreate has run; before that refWatcher is still null.
	 */
	public static void watch(Object watchedReference) {
		refWatcher.watch(watchedReference);
	}
}
