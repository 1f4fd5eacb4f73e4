package com.dalrevex.hardware.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's toasts, from a string resource or a text.
 */
public class CustomToast {

	public static Toast makeText(Context context, int resId, int duration) {
		return makeText(context, context.getString(resId), duration);
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
