/*
 * Builds the two strings a signed request needs. buildSign hashes the sorted parameters plus a
 * secret, and CreateUrlString renders the same sorted parameters as a URL-encoded query. Both copy
 * the input into a TreeMap, so the caller's map is left unchanged and keys come out in natural
 * String order.
 */
package com.valvavia.game.libao.help;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口参数签名与查询串拼接
 */
public class CardApiUtil {

	/**
	 * 签名：除 sign 外的参数按参数名排序，拼成 key=value&key=value（值不编码），末尾直接接上密钥，取 MD5（大写）
	 */
	public static String buildSign(Map<String, Object> params, String secret) {
		TreeMap<String, Object> sorted = new TreeMap<String, Object>(params);
		// The sign key is dropped from the copy, so a map that already holds a signature hashes
		// the same as one without it.
		sorted.remove("sign");
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : sorted.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// A null value is written as the text null. For example, {b=2, a=x} with secret S
			// becomes a=x&b=2S before hashing.
			sb.append(entry.getKey()).append('=').append(String.valueOf(entry.getValue()));
		}
		sb.append(secret);
		return MD5.md5(sb.toString());
	}

	/**
	 * 查询串：参数按参数名排序，值按 UTF-8 做 URL 编码，用 & 连接（sign 一并拼入）
	 */
	public static String CreateUrlString(Map<String, Object> params) {
		TreeMap<String, Object> sorted = new TreeMap<String, Object>(params);
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, Object> entry : sorted.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
