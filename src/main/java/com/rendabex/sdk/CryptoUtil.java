package com.rendabex.sdk;

import java.security.MessageDigest;

public class CryptoUtil {

	public static boolean isEmpty(String str) {
		return (null == str || "".equals(str));
	}

	public static String md5Hex(String plain) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };

		try {
			byte[] plainBytes = plain.getBytes();

			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(plainBytes);
			byte[] digestBytes = md.digest();

			// two hex digits for each byte
			char[] hex = new char[digestBytes.length * 2];
			int w = 0;
			for (byte b : digestBytes) {
				hex[w++] = hexDigits[(b >>> 4) & 0x0f];
				hex[w++] = hexDigits[b & 0x0f];
			}

			return new String(hex);
		} catch (Exception e) {
			return "";
		}
	}
}
