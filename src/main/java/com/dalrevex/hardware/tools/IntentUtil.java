/*
 * Thin wrappers that build an explicit Intent to an activity class and start it from the given
 * activity. The Intent can carry a Bundle, String extras from name/value pairs or a request code.
 * dialPhone builds an ACTION_DIAL intent instead.
 */
package com.dalrevex.hardware.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class IntentUtil {

	public static void start_activity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	/**
	 * Starts cls with the bundle as its extras.
	 */
	public static void start_activity(Activity activity, Class<?> cls, Bundle bundle) {
		activity.startActivity(new Intent(activity, cls).putExtras(bundle));
	}

	/**
	 * Starts cls with each pair as a String extra.
	 */
	public static void start_activity(Activity activity, Class<?> cls, BasicNameValuePair... pairs) {
		Intent intent = new Intent(activity, cls);
		// Each pair's name becomes the extra key and its value a String extra. With no pairs, cls
		// starts with no extras, and a later pair with the same name replaces an earlier one.
		for (BasicNameValuePair pair : pairs)
			intent.putExtra(pair.getName(), pair.getValue());
		activity.startActivity(intent);
	}

	public static void startActivtyForResult(Activity activity, Class<?> cls, int requestCode) {
		activity.startActivityForResult(new Intent(activity, cls), requestCode);
	}

	public static void startActivtyForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		activity.startActivityForResult(new Intent(activity, cls).putExtras(bundle), requestCode);
	}

	/**
	 * Opens the dialer with the number filled in.
	 */
	public static void dialPhone(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
