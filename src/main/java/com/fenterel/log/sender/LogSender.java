package com.fenterel.log.sender;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenterel.base.concurrent.TaskExecutor;
import com.fenterel.base.crypto.SymmetricCipher;
import com.fenterel.base.utils.CipherUtils;
import com.fenterel.base.utils.IoUtils;
import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.base.utils.NetworkUtils;
import com.fenterel.log.config.LogConfig;
import com.fenterel.log.store.LogStore;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executor;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a stored batch, decrypts it, drops expired entries and passes the rest to
 * LogConfig.sendLog on the sender executor.
 */
public class LogSender {

    private static final String TAG = LogSender.class.getSimpleName();
    private final Context appContext;
    private final LogStore logStore;
    private final SenderPolicyModel wifiPolicy;
    private final SenderPolicyModel mobilePolicy;
    /**
     * Cleared on the first ON_LAUNCH check, so ON_LAUNCH sends at most once per LogSender
     * instance.
     */
    private boolean launchPending = true;

    private final Executor sendExecutor = new TaskExecutor(1, 60 * 10 * 1000, "log-sender-thread");

    final LogConfig config;

    public LogSender(Context context, LogStore logStore, LogConfig config) {
        this.logStore = logStore;
        this.config = config;

        wifiPolicy = this.config.getWifiSendPolicy();
        mobilePolicy = this.config.getMobileSendPolicy();

        appContext = context.getApplicationContext();
    }

    /**
     * With ignorePolicy true the task is queued whatever the network or time policy.
     */
    public void sendLogs(boolean ignorePolicy) {
        if (ignorePolicy || shouldSend()) {
            sendExecutor.execute(new LogSendTask());
        }
    }

    private boolean shouldSend() {
        SenderPolicyModel policy;
        // Without a context the preferences cannot be read, so nothing is sent.
        if (appContext == null) return false;
        boolean should = false;
        // network type 0 selects the mobile policy, 1 the wifi policy
        switch (NetworkUtils.getCurrentNetworkType()) {
            case 0:
                policy = mobilePolicy;
                break;
            case 1:
                policy = wifiPolicy;
                break;
            // Any other network type sends nothing, even under REAL_TIME.
            default:
                return should;
        }

        switch (policy.timePolicy) {
            case NONE:
                break;
            case REAL_TIME:
                should = true;
                break;
            case ON_LAUNCH:
                if (launchPending) {
                    launchPending = false;
                    should = true;
                }
                break;
            // Sends once duration ms have passed since the last success. With no stored time (0)
            // the first check sends. E.g. success at T with duration 3600000 allows a send from
            // T+3600000.
            case SCHEDULE:
                long lastSuccessTime = appContext.getSharedPreferences("log_module", Context.MODE_PRIVATE).getLong("log_sender_last_success_time", 0L);
                if (policy.duration + lastSuccessTime <= System.currentTimeMillis()) {
                    should = true;
                }
                break;
            default:
                break;
        }
        return should;
    }

    /**
     * This stored time drives SCHEDULE; apply() writes asynchronously.
     */
    private void saveLastSuccessTime() {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("log_module", Context.MODE_PRIVATE).edit();
        editor.putLong("log_sender_last_success_time", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Decrypts the whole buffer, then parses one JSON object per line and skips lines that fail to
     * parse. Returns "[]" when no line parses.
     */
    private String decryptLogs(ByteArrayOutputStream baos) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        SymmetricCipher cipher = new SymmetricCipher(CipherUtils.getDESKey());
        byte[] bytes = cipher.decrypt(baos.toByteArray());
        String log = new String(bytes);
        String[] strings = log.split("\n");
        JSONArray arr = new JSONArray();
        if (strings.length > 0) {
            for (String str : strings) {
                try {
                    arr.put(new JSONObject(str));
                } catch (JSONException exp) {
                    exp.printStackTrace();
                }
            }
        }
        return arr.toString();
    }

    /**
     * Returns the unexpired entries without their create time. Returns null for empty or
     * unparsable input, or when every entry expired.
     */
    private String filterExpiredLogs(String jsonArray, long life) {
        if (TextUtils.isEmpty(jsonArray)) return null;
        JSONArray arr = null;
        try {
            arr = new JSONArray(jsonArray);
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
        JSONArray newArr = null;
        if (arr != null && arr.length() > 0) {
            newArr = new JSONArray();

            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = null;
                try {
                    object = arr.getJSONObject(i);
                } catch (JSONException exp) {
                    exp.printStackTrace();
                }
                boolean expired = isExpired(object, life);
                if (!expired) {
                    // The create time is only used for expiry and is stripped before sending.
                    removeCreateTime(object);
                    newArr.put(object);
                }
            }

            if (newArr.length() > 0) {
                return newArr.toString();
            }
        }
        return null;
    }

    private void removeCreateTime(JSONObject object) {
        if (object != null) {
            object.remove("logReporterCreateTime");
        }
    }

    // Missing objects and objects without a readable create time count as expired.
    private boolean isExpired(JSONObject object, long life) {
        if (object == null) return true;
        // A negative life means entries never expire.
        if (life < 0) return false;
        boolean expired = true;
        try {
            long createTime = object.getLong("logReporterCreateTime");
            // E.g. created at 1000 with life 500 gives deadTime 1500; the entry expires once the
            // clock passes 1500.
            long deadTime = createTime + life;
            expired = System.currentTimeMillis() > deadTime;
            if (expired) {
                // Each expired entry is reported on its own before it is dropped.
                reportDeadLog(object, deadTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return expired;
    }

    private void reportDeadLog(JSONObject object, long deadTime) {
        if (object == null) return;
        Runnable task = new DeadLogTask(this, object, deadTime);
        MainThreadUtils.post(task);
    }

    /**
     * Only SCHEDULE reads duration. The no-arg constructor leaves timePolicy null, which
     * shouldSend cannot switch on.
     */
    public static class SenderPolicyModel implements Serializable {

        public SenderPolicyModel() {
        }

        public SenderPolicyModel(TimePolicy timePolicy) {
            this.timePolicy = timePolicy;
        }

        public SenderPolicyModel(TimePolicy timePolicy, long duration) {
            this.timePolicy = timePolicy;
            this.duration = duration;
        }

        //The interval when timePolicy=schedule, in millis
        private long duration;

        private TimePolicy timePolicy;
    }

    public enum TimePolicy {
        NONE, ON_LAUNCH, REAL_TIME, SCHEDULE
    }

    private class LogSendTask implements Runnable {
        @Override
        public void run() {
            // Stays -1 when reading fails; the finally block marks only positive ids.
            long id = -1L;
            ByteArrayOutputStream baos = null;
            boolean success = false;
            try {
                baos = new ByteArrayOutputStream();
                id = logStore.readLogs(baos);
                // A negative id means there is no batch to send.
                if (id < 0) {
                    return;
                }
                String log = decryptLogs(baos);
                log = filterExpiredLogs(log, config.getLogLife());
                // A null result means nothing is left after filtering; this counts as success, so
                // the batch is marked sent.
                success = log == null || config.sendLog(log);
                if (success) {
                    saveLastSuccessTime();
                }
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(baos);
                if (id > 0) {
                    if (success) {
                        logStore.markSent(id);
                    } else {
                        logStore.markFailed(id);
                    }
                }
            }
        }
    }
}
