/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (obfuscated as c in the app; the boolean setters c, b
 * and d keep their obfuscated names, as which setter is which is not certain). update(Context) asks the update
 * server (placeholder host, pointed at the stand-in server by the leorio.server setting) for a version newer
 * than the app's versionCode and hands the answer to the listener on the main thread; showUpdateDialog
 * shows it as a dialog.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fenterel.base.concurrent.ThreadPool;
import com.fenterel.base.utils.IoUtils;
import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.base.utils.NetUtils;
import com.fenterel.base.utils.NetworkUtils;
import com.fenterel.base.utils.ParamsBuilder;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UmengUpdateAgent {

    static final String CHECK_URL = "https://au.umeng.example/api/check_app_update";

    static boolean updateOnlyWifi = true;
    static boolean updateAutoPopup = true;
    static UmengUpdateListener listener;

    /** setUpdateOnlyWifi */
    public static void c(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    /** setUpdateAutoPopup */
    public static void b(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    /** setUpdateCheckConfig: the stand-in has no manifest keys to check. */
    public static void d(boolean checkConfig) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(final Context context) {
        if (updateOnlyWifi && NetworkUtils.getCurrentNetworkType() != 1) {
            deliver(context, 2, null);
            return;
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                int status = 3;
                UpdateResponse response = null;
                try {
                    int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    String url = NetUtils.appendQuery(CHECK_URL, new ParamsBuilder().put("package", context.getPackageName())
                            .put("version_code", String.valueOf(versionCode)).toNameValuePairs());
                    HttpURLConnection connection = (HttpURLConnection) new URL(NetUtils.serverUrl(url)).openConnection();
                    JSONObject json = new JSONObject(IoUtils.readStreamToString(connection.getInputStream(), "utf-8"));
                    status = "Yes".equals(json.optString("update")) ? 0 : 1;
                    if (status == 0) {
                        response = new UpdateResponse();
                        response.version = json.optString("version");
                        response.updateLog = json.optString("update_log");
                        response.path = json.optString("path");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliver(context, status, response);
            }
        });
    }

    static void deliver(final Context context, final int status, final UpdateResponse response) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(status, response);
                }
                if (updateAutoPopup && status == 0) {
                    showUpdateDialog(context, response);
                }
            }
        });
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        boolean force = UpdateDialogActivity.force;
        UpdateDialogActivity.force = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.updateLog)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
