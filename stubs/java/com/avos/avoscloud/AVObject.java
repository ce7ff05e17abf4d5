/*
 * Stand-in for the LeanCloud SDK's AVObject: put(key, value) puts a field, saveInBackground() saves the
 * object in the background by POSTing it to /1.1/classes/<class> of the LeanCloud host, which the
 * leorio.server setting points at the stand-in server.
 */
package com.avos.avoscloud;

import com.fenterel.base.utils.IoUtils;
import com.fenterel.base.utils.NetUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class AVObject {

    static final String HOST = "https://api.leancloud.example";

    final String className;
    final Map<String, Object> fields = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

    public AVObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public void saveInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "leancloud-save").start();
    }

    void save() throws Exception {
        if (AVOSCloud.applicationId == null) {
            throw new IllegalStateException("You must call AVOSCloud.initialize before using the AVOSCloud library");
        }
        JSONObject body = new JSONObject();
        for (Map.Entry<String, Object> field : new LinkedHashMap<String, Object>(fields).entrySet()) {
            Object value = field.getValue();
            if (value instanceof Date) {
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                value = new JSONObject().put("__type", "Date").put("iso", iso.format((Date) value));
            }
            body.put(field.getKey(), value);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(NetUtils.serverUrl(HOST + "/1.1/classes/" + className)).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-LC-Id", AVOSCloud.applicationId);
            connection.setRequestProperty("X-LC-Key", AVOSCloud.clientKey);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IllegalStateException("save " + className + ": " + status);
            }
            // The reply is read and dropped, so the object gets no objectId or createdAt, unlike
            // LeanCloud's AVObject, which takes them from the save reply.
            IoUtils.readStreamToString(connection.getInputStream(), "utf-8");
        } finally {
            connection.disconnect();
        }
    }

    /** An operation on the object's fields (the SDK's internal base of z). */
    abstract class b {
        public abstract Object b();

        public abstract com.avos.avoscloud.ops.AVOp a();

        public abstract void a(n request);
    }
}
