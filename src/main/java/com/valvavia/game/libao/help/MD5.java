/*
 * Hashes text to an uppercase hex MD5 string. The UTF-8 bytes go through MessageDigest, and each
 * of the 16 result bytes becomes two characters from the HEX table.
 */
package com.valvavia.game.libao.help;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

	private static final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
			'C', 'D', 'E', 'F' };

	/**
	 * 对字符串的 UTF-8 字节做 MD5，返回 32 位大写十六进制串
	 */
	public static String md5(String text) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
		char[] result = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The shift keeps the sign bits of a negative byte, and masking with 0x0f removes
			// them. For byte 0xA7 the high nibble is 10 and the low nibble is 7, giving A7.
			result[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			result[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(result);
	}
}
