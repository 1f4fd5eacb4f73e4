// A stand-in for the analytics service's entry point (com.umeng.analytics.MobclickAgent), which is not served
// on Maven Central. Nothing is collected or sent, so every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onKillProcess(Context context) {
	}

	public static void reportError(Context context, Throwable error) {
	}
}
