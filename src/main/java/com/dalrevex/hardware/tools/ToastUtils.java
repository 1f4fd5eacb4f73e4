package com.dalrevex.hardware.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts without a Context at hand: init keeps the application context.
 */
public class ToastUtils {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void show(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void custom(String text) {
		show(text);
	}
}
