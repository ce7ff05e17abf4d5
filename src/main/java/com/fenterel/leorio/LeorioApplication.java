package com.fenterel.leorio;

import android.app.Application;

import com.a.a.b;
import com.fenterel.base.app.AppContextProvider;

public class LeorioApplication extends Application {

	private static b eventBus;

	@Override
	public void onCreate() {
		super.onCreate();

		AppContextProvider.init(this);
		eventBus = com.a.a.a.a(this);
		initPartnerInfo();
	}

	private void initPartnerInfo() {
		PartnerPrefs.init(AppContextProvider.getContext());
	}

	public static void register(Object subscriber) {
		eventBus.a(subscriber);
	}
}
