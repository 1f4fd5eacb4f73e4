package com.dalrevex.hardware.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store; openFile must run first (AppApplication.onCreate).
 */
public class PreferencesUtils {
	private static SharedPreferences sp;

	public static void openFile(Context context) {
		sp = context.getSharedPreferences("hardware", Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	/**
	 * defValue also when the key was cleared by putting "" (callers do so for int keys).
	 */
	public static int getInt(String key, int defValue) {
		try {
			return sp.getInt(key, defValue);
		} catch (ClassCastException e) {
			return defValue;
		}
	}

	/**
	 * Stores an int or a String.
	 */
	public static void put(String key, Object value) {
		SharedPreferences.Editor editor = sp.edit();
		if (value instanceof Integer)
			editor.putInt(key, (Integer) value);
		else
			editor.putString(key, (String) value);
		editor.commit();
	}
}
