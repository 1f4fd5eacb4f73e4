// A stand-in for the update service's entry point (com.umeng.update.UmengUpdateAgent), which is not served on
// Maven Central. There is no update server here, so the check finds nothing and does nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
