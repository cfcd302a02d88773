/*
 * Stand-in for the feedback SDK: no feedback screen is opened, the call is only written to the
 * log under the tag "FeedbackAgent" ("startFeedbackActivity").
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * 意见反馈（替身）：只记录日志
 */
public class FeedbackAgent {
    private static final String TAG = "FeedbackAgent";
    private final Context mContext;

    public FeedbackAgent(Context context) {
        mContext = context;
    }

    public void startFeedbackActivity() {
        Log.d(TAG, "startFeedbackActivity "
                + (mContext == null ? "null" : mContext.getClass().getSimpleName()));
    }
}
