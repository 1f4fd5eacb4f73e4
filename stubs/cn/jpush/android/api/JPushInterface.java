// A stand-in for the push service's entry point (cn.jpush.android.api.JPushInterface), which is not served on
// Maven Central. There is no push server here, so starting the service does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void init(Context context) {
	}
}
