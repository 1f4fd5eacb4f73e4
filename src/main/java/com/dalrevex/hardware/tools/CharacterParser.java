package com.dalrevex.hardware.tools;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin initials of Chinese text, from the GB2312 code ranges of the first-level characters
 * (which GB2312 orders by pinyin). Other characters are kept as they are.
 */
public class CharacterParser {
	private static final int[] CODES = { 45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290 };
	private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
	private static CharacterParser instance = new CharacterParser();

	public static CharacterParser getInstance() {
		return instance;
	}

	/**
	 * The initial of each character, e.g. "北京" gives "bj".
	 */
	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		for (char c : chs.toCharArray())
			sb.append(initial(c));
		return sb.toString();
	}

	private char initial(char c) {
		try {
			byte[] b = String.valueOf(c).getBytes("GB2312");
			if (b.length == 2) {
				int code = (b[0] & 0xff) << 8 | (b[1] & 0xff);
				for (int i = 0; i < LETTERS.length(); i++) {
					if (code >= CODES[i] && code < CODES[i + 1])
						return LETTERS.charAt(i);
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		return c;
	}
}
