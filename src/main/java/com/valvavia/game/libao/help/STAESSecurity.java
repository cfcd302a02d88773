/*
 * Encrypts text with AES in ECB mode and uses the UTF-8 bytes of the key directly as the AES key,
 * so the key must be 16, 24 or 32 bytes long. Any failure, including a wrong key length, is
 * printed and the method returns null.
 */
package com.valvavia.game.libao.help;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密（用于登录、注册时的密码）
 */
public class STAESSecurity {

	/**
	 * AES/ECB/PKCS5Padding 加密，密钥和明文按 UTF-8 取字节，结果为不换行的 Base64；出错返回 null
	 */
	public static String encrypt(String key, String text) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
