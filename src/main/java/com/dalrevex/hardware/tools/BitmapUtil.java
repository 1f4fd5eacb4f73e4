package com.dalrevex.hardware.tools;

import android.graphics.Bitmap;

public class BitmapUtil {

	/**
	 * Saves the photo on the SD card in a file of its own, photo<index>_<time>.jpg, and returns its path.
	 */
	public static String SavePhoto(Bitmap photo, int index) {
		return BitmapInfo.getSaveBitmap(photo, BitmapUtils.getSDPath() + "/photo" + index + "_" + System.nanoTime() + ".jpg").getPath();
	}
}
