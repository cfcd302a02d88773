/*
 * Stand-in for the analytics SDK: no statistics are sent, every call the app makes is only
 * written to the log under the tag "MobclickAgent" (e.g. "onEvent id_card_phone").
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * 统计（替身）：只记录日志
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + name(context));
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + name(context));
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "onPageEnd " + pageName);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
