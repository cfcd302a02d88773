/*
 * Represents request parameters but holds none, so toString always returns an empty string.
 */
package com.valvavia.game.libao.http.asynchttpclient;

/**
 * 请求参数，toString 为查询串；调用方不添加参数，所以为空串
 */
public class RequestParams {

	public RequestParams() {
	}

	@Override
	public String toString() {
		return "";
	}
}
