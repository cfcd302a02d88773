package com.valvavia.game.libao.http.asynchttpclient;

/**
 * 请求结果回调，全部在主线程依次调用：onStart，然后 onSuccess 或 onFailure，最后 onFinish
 */
public class AsyncHttpResponseHandler {

	/**
	 * 请求开始
	 */
	public void onStart() {
	}

	/**
	 * 请求成功（HTTP 2xx），content 为按 UTF-8 读出的返回内容
	 */
	public void onSuccess(String content) {
	}

	/**
	 * 请求失败：非 2xx 时 content 为返回内容，网络异常时为异常信息；默认转给 onFailure(Throwable)
	 */
	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}

	public void onFailure(Throwable error) {
	}

	/**
	 * 请求结束（成功或失败之后）
	 */
	public void onFinish() {
	}
}
