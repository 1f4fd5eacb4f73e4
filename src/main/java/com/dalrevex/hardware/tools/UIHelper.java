/*
 * Starts the given Activity class from the current activity through an explicit Intent, then
 * finishes the current activity when isFinish is true.
 */
package com.dalrevex.hardware.tools;

import android.app.Activity;
import android.content.Intent;

public class UIHelper {

	public static void gotoActivity(Class<?> classes, Activity activity, boolean isFinish) {
		Intent intent = new Intent();
		intent.setClass(activity, classes);
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}

}
