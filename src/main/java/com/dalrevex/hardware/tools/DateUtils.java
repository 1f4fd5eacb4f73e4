package com.dalrevex.hardware.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * How long ago: 刚刚, n分钟前, n小时前, n天前 (within 30 days), otherwise yyyy-MM-dd.
	 */
	public static String fromToday(Date date) {
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1)
			return "刚刚";
		if (minutes < 60)
			return minutes + "分钟前";
		if (minutes < 1440)
			return minutes / 60 + "小时前";
		if (minutes < 43200)
			return minutes / 1440 + "天前";
		return format(date, "yyyy-MM-dd");
	}

	/**
	 * 今天 HH:mm for today, otherwise yyyy-MM-dd.
	 */
	public static String formatToday(Date date) {
		return format(date, "yyyy-MM-dd").equals(format(new Date(), "yyyy-MM-dd")) ? format(date, "今天 HH:mm") : format(date, "yyyy-MM-dd");
	}

	/**
	 * MM月dd日 HH:mm.
	 */
	public static String formatToday2(Date date) {
		return format(date, "MM月dd日 HH:mm");
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
