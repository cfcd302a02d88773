/*
 * Stand-in for the afinal library's HTTP client, download only: streams a url (HttpURLConnection,
 * so the JVM HTTP proxy applies) into a file on a background thread and reports to the
 * AjaxCallBack on the main thread: onStart, onLoading (about every 64 KB or 200 ms, and once at
 * the end), then onSuccess(File) or onFailure(Throwable, HTTP code or 0, message).
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载（替身）
 */
public class FinalHttp {
    private static final long PROGRESS_BYTES = 64 * 1024;
    private static final long PROGRESS_MILLIS = 200;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 下载 url 到 target 文件；isResume 不支持断点续传，总是重新下载
     */
    public void download(final String url, final String target, boolean isResume,
            final AjaxCallBack callBack) {
        // isResume is never read, and nothing is returned. With isResume true, the afinal library
        // continues from the bytes already in target by sending a Range request. Its download also
        // returns an HttpHandler that can stop the transfer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onStart();
                    }
                });
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    final int status = conn.getResponseCode();
                    if (status < 200 || status >= 300) {
                        failure(new IOException("HTTP " + status), status, "HTTP " + status);
                        return;
                    }
                    final long count = conn.getContentLengthLong();
                    final File file = new File(target);
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    long current = 0;
                    try {
                        byte[] buffer = new byte[8192];
                        long lastBytes = 0;
                        long lastTime = System.currentTimeMillis();
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            current += len;
                            long now = System.currentTimeMillis();
                            if (current - lastBytes >= PROGRESS_BYTES || now - lastTime >= PROGRESS_MILLIS) {
                                loading(count, current);
                                lastBytes = current;
                                lastTime = now;
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    loading(count, current);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    failure(e, 0, e.getMessage() != null ? e.getMessage() : e.toString());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

            private void loading(final long count, final long current) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(count, current);
                    }
                });
            }

            private void failure(final Throwable t, final int errorNo, final String strMsg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(t, errorNo, strMsg);
                    }
                });
            }
        }, "FinalHttp").start();
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
