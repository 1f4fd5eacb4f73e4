/*
 * Logs messages at error level under one fixed tag, hardware.
 */
package com.dalrevex.hardware.tools;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "hardware";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
