/*
 * Converts dp to pixels by the display density; 10 dp at density 2.0 gives 20.0.
 */
package com.dalrevex.hardware.tools;

import android.content.Context;

public class ScreenUtils {

	public static float dpToPx(Context context, int dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
