/*
 * Reports whether the device has an active, connected network.
 */
package com.dalrevex.hardware.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

	/**
	 * Whether a network connection is up.
	 */
	public static boolean isHasNet(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, so null counts as no network.
		return info != null && info.isConnected();
	}
}
