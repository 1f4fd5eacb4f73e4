package com.dalrevex.hardware.tools;

import java.security.MessageDigest;

public class Md5Utils {

	/**
	 * The MD5 of the UTF-8 text as 32 lower-case hex digits.
	 */
	public static String encode(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
