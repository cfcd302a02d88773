/*
 * Stand-in for the update SDK's callback: the result of SDKVersion.checkVersion, delivered on
 * the main thread.
 */
package com.android.suileyoo.opensdk.common;

/**
 * 检查更新的结果回调
 */
public interface STCallBack {
    /**
     * @param code 2101 有新版本（text 为 data 的 JSON），其它为服务器的 status（text 为 info），-1 为网络错误
     */
    void onFinished(int code, String text);
}
