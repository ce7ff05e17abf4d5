/*
 * Runs a card write off the main thread: doInBackground connects the tag, selects the directory in
 * Constant.DDF1, writes the hex mark from params[2] at offset 0 of file 0x11 and closes the tag in
 * finally, then onPostExecute calls LNT on the main thread.
 */
package com.ellato.lnt.pay;

import android.os.AsyncTask;

import com.ellato.lnt.pay.nfc.TagIsoService;
import com.ellato.util.SdkLog;
import com.ellato.util.StringUtil;

/**
 * 服务器判定为黑名单时，把卡片状态文件(0x11)的用户名单标记置为服务器给出的值，然后回调afterBlackList
 */
public class TaskBlackList extends AsyncTask<Object, Integer, Boolean> {

	private static final String TAG = "TaskBlackList";

	private LNT lnt;

	public TaskBlackList(LNT lnt) {
		this.lnt = lnt;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		TagIsoService isoService = (TagIsoService) params[0];
		String listMark = (String) params[2];
		try {
			isoService.tagConnect();
			isoService.selectByName(Constant.DDF1);
			isoService.updateBinary((byte) 0x11, 0, StringUtil.hexStringToByteArray(listMark));
			return true;
		} catch (Exception e) {
			SdkLog.d(TAG, "置黑失败:", e);
			return false;
		} finally {
			isoService.tagClose();
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs whether the write succeeded or failed.
		lnt.afterBlackList();
	}
}
