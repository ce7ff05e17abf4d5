package com.fenterel.leorio.util;

import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.base.utils.NetworkUtils;
import com.fenterel.leorio.R;

public class ErrorToaster {

	/**
	 * The message is chosen by connectivity: when connected the server is blamed, otherwise the
	 * missing network.
	 */
	public static void showNetworkError() {
		if (NetworkUtils.isNetworkConnected(AppContextProvider.getContext())) {
			MainThreadUtils.showToast(R.string.sds_base_server_error_message);
		} else {
			MainThreadUtils.showToast(R.string.sds_base_no_network_message);
		}
	}
}
