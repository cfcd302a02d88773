/*
 * Runs GET and POST requests on a pool of three daemon threads and reports each result on the main
 * thread through an AsyncHttpResponseHandler. get and post only shape the URL or the body, then
 * hand off to sendRequest. sendRequest posts onStart, makes the HttpURLConnection call on the
 * pool, reads the body, and then posts either onSuccess or onFailure followed by onFinish. Every
 * callback goes through the same main-looper Handler in posting order, so onStart runs before the
 * result and onFinish runs after it.
 */
package com.valvavia.game.libao.http.asynchttpclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步 HTTP 请求：在后台线程用 HttpURLConnection 发送（遵循 JVM 的 http.proxyHost/http.proxyPort 设置），
 * 结果回调投递到主线程
 */
public class AsyncHttpClient {

	private static final int DEFAULT_TIMEOUT = 10 * 1000;
	private static final int THREAD_POOL_SIZE = 3;

	private final ExecutorService threadPool;
	private int timeout = DEFAULT_TIMEOUT;

	public AsyncHttpClient() {
		threadPool = Executors.newFixedThreadPool(THREAD_POOL_SIZE, new ThreadFactory() {
			private final AtomicInteger count = new AtomicInteger(1);

			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "AsyncHttpClient #" + count.getAndIncrement());
				// Daemon threads do not keep the process alive on their own.
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	/**
	 * 连接和读取超时（毫秒），对之后发出的请求生效
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * GET 请求，params 非空时拼接到链接后面
	 */
	public void get(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		if (params != null) {
			String query = params.toString();
			if (query.length() != 0) {
				// Joins with & when the URL already has a query, and otherwise starts one with ?.
				// For example, a?x=1 plus y=2 gives a?x=1&y=2.
				url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
			}
		}
		sendRequest("GET", url, null, responseHandler);
	}

	/**
	 * POST 请求，params 作为表单内容发送
	 */
	public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// A null params still sends a POST with an empty body rather than a request with no body.
		sendRequest("POST", url, params == null ? "" : params.toString(), responseHandler);
	}

	private void sendRequest(final String method, final String url, final String body,
			final AsyncHttpResponseHandler responseHandler) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// The timeout is captured now, so a later setTimeout call does not affect this request.
		final int requestTimeout = timeout;
		if (responseHandler != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					responseHandler.onStart();
				}
			});
		}
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				int code;
				String content;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method);
					conn.setConnectTimeout(requestTimeout);
					conn.setReadTimeout(requestTimeout);
					// GET passes a null body and skips this block. POST always has a body here,
					// which may be empty.
					if (body != null) {
						byte[] data = body.getBytes("UTF-8");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded; charset=UTF-8");
						// A fixed length lets the connection send a Content-Length header instead
						// of buffering the whole body first.
						conn.setFixedLengthStreamingMode(data.length);
						OutputStream out = conn.getOutputStream();
						try {
							out.write(data);
						} finally {
							out.close();
						}
					}
					code = conn.getResponseCode();
					if (code >= 200 && code < 300) {
						content = readBody(conn.getInputStream());
					} else {
						// Non-2xx responses keep their error body so that onFailure can receive it
						// as content. getErrorStream may return null, and readBody turns that into
						// an empty string.
						content = readBody(conn.getErrorStream());
					}
				} catch (final Exception e) {
					if (responseHandler != null) {
						postFailure(mainHandler, responseHandler, e, e.getMessage());
					}
					return;
				}
				// With no handler, the response is still read and then discarded.
				if (responseHandler == null) {
					return;
				}
				if (code >= 200 && code < 300) {
					final String result = content;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							responseHandler.onSuccess(result);
						}
					});
					// Posted after onSuccess on the same handler, so onFinish runs second.
					postFinish(mainHandler, responseHandler);
				} else {
					// An HTTP error becomes an IOException naming the code, for example HTTP 404,
					// and the response body is passed as content.
					postFailure(mainHandler, responseHandler, new IOException("HTTP " + code), content);
				}
			}
		});
	}

	private static void postFailure(Handler mainHandler, final AsyncHttpResponseHandler responseHandler,
			final Throwable error, final String content) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				responseHandler.onFailure(error, content);
			}
		});
		// Every failure path ends with onFinish, queued after onFailure.
		postFinish(mainHandler, responseHandler);
	}

	private static void postFinish(Handler mainHandler, final AsyncHttpResponseHandler responseHandler) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				responseHandler.onFinish();
			}
		});
	}

	/**
	 * 按 UTF-8 读出全部内容并关闭流，流为空时返回空串
	 */
	private static String readBody(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] temp = new byte[4096];
			int size;
			while ((size = in.read(temp)) != -1) {
				buffer.write(temp, 0, size);
			}
			return buffer.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
