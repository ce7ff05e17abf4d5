package com.fenterel.nen.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.fenterel.base.concurrent.ThreadPool;
import com.fenterel.base.utils.PrefsUtils;
import com.fenterel.nen.net.NenClient;
import com.fenterel.nen.net.model.BusPassList;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.util.AppInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 用于保存城市卡数据的存储类。
 * 创建实例的时候加载城市卡信息。在做一些操作的时候需要用到城市卡的信息，当需要用到城市卡信息的时候，需要调用 {@link #ensureBusLoaded()} 来确保城市卡信息已经加载。
 */
public class BusManager {
	
	private static SharedPreferences prefs;
	
	BusPassList busList;
	
	private FutureTask<Boolean> loadTask;
	
	/**
	 * Created when the class loads, which starts the first network load at once. AppInfo.init must
	 * have run before, because getPrefs reads its context.
	 */
	private static BusManager instance = new BusManager();
	
	public static BusManager getInstance() {
		return instance;
	}
	
	private BusManager() {
		getPrefs();
		submitLoadTask();
	}
	
	private void submitLoadTask() {
		loadTask = new FutureTask<Boolean>(new BusLoadCallable());
		ThreadPool.execute(loadTask);
	}
	
	public static SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = AppInfo.getContext().getSharedPreferences("fenterel_bus", Context.MODE_PRIVATE);
		}
		return prefs;
	}
	
	public void saveBusList(String busListString) {
		Editor editor = getPrefs().edit();
		editor.putString("busList", busListString);
		PrefsUtils.apply(editor);
	}
	
	public void saveLastUseBus(int type) {
		Editor editor = getPrefs().edit();
		editor.putInt("lastUseBus", type);
		PrefsUtils.apply(editor);
	}
	
	public PayChannelId getLastUseBus() {
		// -1 means no bus type has been saved.
		int busType = getPrefs().getInt("lastUseBus", -1);
		if (busType != -1) {
			
			for (PayChannelId payChannelId : PayChannelId.values()) {
				if (payChannelId.getPayChannelId() == busType) {
					return payChannelId;
				}
			}
		}
		// Also reached when the stored id matches no PayChannelId; resetting it to -1 lets later
		// calls skip the search.
		saveLastUseBus(-1);
		return null;
	}

	public BusPassList getBusList() {
		if (busList == null) {
			// The cached JSON is tried first; when this yields null, the blocking network wait
			// below is used.
			busList = BusPassList.fromJson(getPrefs().getString("busList", null));
		}
		if (busList == null) {
			ensureBusLoaded();
		}
		return busList;
	}
	
	private BusPassList loadBusFromNetwork() {
		this.busList = NenClient.getSupportedBusPasses();
		return busList;
	}
	
	final void ensureBusLoaded() {
		try {
			// Waits for the pending load. If it produced no list, one retry is submitted and
			// awaited, and that result is not checked again.
			boolean result = loadTask.get();
			if (!result) {
				submitLoadTask();
				loadTask.get();
			}
		} catch (InterruptedException | ExecutionException e) {
			// On interruption or failure, busList keeps its previous value, which may be null.
			e.printStackTrace();
		}
	}
	
	private class BusLoadCallable implements  Callable<Boolean> {

		@Override
		public Boolean call() {
			return loadBusAndCheck();
		}
		
		public Boolean loadBusAndCheck() {
			loadBusFromNetwork();
			return BusManager.this.busList != null;
		}
		
	}

	/**
	 * Loads on a pool thread and delivers the result on the main thread; the list passed to the
	 * callback may be null.
	 */
	public void requestBusList(final BusCallback callback) {
		ThreadPool.execute(new BusLoadTask(this, callback));
	}
	
	public interface BusCallback {
		void onBusLoaded(BusPassList busPasses);
	}
	
}
