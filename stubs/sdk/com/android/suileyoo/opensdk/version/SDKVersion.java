/*
 * Stand-in for the update SDK's version check: asks the update service
 * (http://update.opensdk.example/version/check.json, reached through the JVM HTTP proxy) on a
 * background thread and reports the answer to the STCallBack on the main thread.
 */
package com.android.suileyoo.opensdk.version;

import android.os.Handler;
import android.os.Looper;

import com.android.suileyoo.opensdk.common.STCallBack;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 检查更新（替身）
 */
public class SDKVersion {
    private static final String CHECK_URL = "http://update.opensdk.example/version/check.json";
    private static final int STATUS_NEW_VERSION = 2101;
    private static final String NETWORK_ERROR = "网络连接失败，请检查网络";

    public static void checkVersion(final long versionCode, final String packageName,
            final STCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String text;
                try {
                    JSONObject answer = new JSONObject(get(CHECK_URL + "?package="
                            + URLEncoder.encode(String.valueOf(packageName), "UTF-8")
                            + "&versionCode=" + versionCode));
                    code = answer.getInt("status");
                    if (code == STATUS_NEW_VERSION) {
                        text = answer.getJSONObject("data").toString();
                    } else {
                        text = answer.optString("info");
                    }
                } catch (Exception e) {
                    code = -1;
                    text = NETWORK_ERROR;
                }
                final int resultCode = code;
                final String resultText = text;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFinished(resultCode, resultText);
                        }
                    }
                });
            }
        }, "SDKVersion").start();
    }

    /** GET 请求，返回 UTF-8 文本；非 2xx 抛出异常 */
    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new java.io.IOException("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
