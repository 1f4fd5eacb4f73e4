package com.dalrevex.hardware.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	/**
	 * Lowers the JPEG quality in steps of 10 until the picture is at most 100 KB (or quality 10).
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		while (baos.size() / 1024 > 100 && options > 10) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		byte[] data = baos.toByteArray();
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * The SD card (external storage) directory.
	 */
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
