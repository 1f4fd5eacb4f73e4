package com.dalrevex.hardware.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Now as yyyy-MM-dd HH:mm:ss.
	 */
	public static String getNow() {
		return new SimpleDateFormat(dateFormatYMDHMS).format(new Date());
	}

	public static long getTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Whole minutes from time2 to time1 (milliseconds); negative when time1 is earlier.
	 */
	public static int getOffsetMinutes(long time1, long time2) {
		return (int) ((time1 - time2) / 60000);
	}

	/**
	 * A duration in milliseconds as d天hh时mm分ss秒.
	 */
	public static String dealTimeStr(long time) {
		long s = time / 1000;
		return String.format("%d天%02d时%02d分%02d秒", s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60);
	}

	/**
	 * The date in text written in format, or null if it does not match.
	 */
	public static Date getDateByFormatStr(String text, String format) {
		try {
			return new SimpleDateFormat(format).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
